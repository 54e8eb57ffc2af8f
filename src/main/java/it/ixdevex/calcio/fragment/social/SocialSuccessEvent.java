/*
 * Event with an untyped payload and a page number; Social.onEvent reads the payload as a
 * SUBSECTION to choose a tab, and toString leaves out the page.
 */
package it.ixdevex.calcio.fragment.social;

public class SocialSuccessEvent {

    private Object socialObject;
    private int page;

    public SocialSuccessEvent(Object socialObject, int page) {
        this.socialObject = socialObject;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public Object getSocialObject() {
        return socialObject;
    }

    @Override
    public String toString() {
        return "SocialSuccessEvent{" +
                "object=" + socialObject +
                '}';
    }
}
