package it.ixdevex.calcio.fragment.video;

/**
 * Carries an untyped video payload with its page number. Receivers cast geVideoObject themselves.
 */
public class VideoSuccessEvent {
    private Object videoObject;
    private int page;

    public VideoSuccessEvent(Object object, int page) {
        this.videoObject = object;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public Object geVideoObject() {
        return videoObject;
    }

    @Override
    public String toString() {
        return "ScrollAppBarSuccessEvent{" +
                "object=" + videoObject +
                '}';
    }
}
