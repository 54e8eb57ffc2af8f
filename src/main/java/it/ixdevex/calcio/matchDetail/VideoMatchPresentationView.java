/*
 * Wraps a VideoMatchPresentationBean as a carousel item whose type is always
 * PREMATCH_VIDEO_MATCH_PRESENTATION, exposing the bean through its getter.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.VideoMatchPresentationBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class VideoMatchPresentationView implements Carouselable {

    private VideoMatchPresentationBean videoMatchPresentationBean;

    public VideoMatchPresentationView(VideoMatchPresentationBean videoMatchPresentationBean) {
        this.videoMatchPresentationBean = videoMatchPresentationBean;
    }

    public VideoMatchPresentationBean getVideoMatchPresentationBean() {
        return videoMatchPresentationBean;
    }

    /**
     * No-op: the reported carousel type is the constant returned by getCarouselType and does not
     * change with what is passed here.
     */
    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_VIDEO_MATCH_PRESENTATION;
    }
}
