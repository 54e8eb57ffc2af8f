/*
 * Describes one carousel item for a video or audio channel: streaming addresses and assets, a type
 * string, a title, a thumbnail, and free and live flags, plus an optional audio stream address.
 * Its carousel kind is not stored; getCarouselType converts the type string through
 * CAROUSEL_TYPE.map each time it is called, so setType and getCarouselType work together.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.VideoStreamingAssets;
import it.ixdevex.calcio.Bean.match.VideoStreamingUrl;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class CanaleGoalBean implements Carouselable{
    private VideoStreamingUrl videoStreamingURLs;
    private VideoStreamingAssets videoStreamingAssets;
    private String type;
    private String title;
    private boolean free;
    private String thumbnailURL;
    private boolean live;
    private String audioStreamingURL;

    /**
     * Leaves every reference field null and both flags false, for callers that fill the bean
     * through setters.
     */
    public CanaleGoalBean(){};

    /**
     * Assigns everything except audioStreamingURL, which stays null until setAudioStreamingURL is
     * called; note that thumbnailURL comes before the two flags in the parameter order.
     */
    public CanaleGoalBean(VideoStreamingUrl videoStreamingURLs, VideoStreamingAssets videoStreamingAssets,  String type, String title, String thumbnailURL, boolean free, boolean live) {
        this.videoStreamingURLs = videoStreamingURLs;
        this.videoStreamingAssets = videoStreamingAssets;
        this.type = type;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
        this.free = free;
        this.live = live;
    }

    public String getAudioStreamingURL() {
        return audioStreamingURL;
    }

    public void setAudioStreamingURL(String audioStreamingURL) {
        this.audioStreamingURL = audioStreamingURL;
    }

    public VideoStreamingUrl getVideoStreamingURLs() {
        return videoStreamingURLs;
    }

    public void setVideoStreamingURLs(VideoStreamingUrl videoStreamingURLs) {
        this.videoStreamingURLs = videoStreamingURLs;
    }

    public VideoStreamingAssets getVideoStreamingAssets() {
        return videoStreamingAssets;
    }

    public void setVideoStreamingAssets(VideoStreamingAssets videoStreamingAssets) {
        this.videoStreamingAssets = videoStreamingAssets;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /**
     * The result depends only on the current type string, so after setType the next call can
     * return a different kind.
     */
    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }

    public String getType() {
        return type;
    }

    /**
     * Implements the Carouselable setter, letting carousel code change the string that
     * getCarouselType maps.
     */
    @Override
    public void setType(String type) {
        this.type = type;
    }
}
