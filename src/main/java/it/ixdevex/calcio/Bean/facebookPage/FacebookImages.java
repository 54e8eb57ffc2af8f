package it.ixdevex.calcio.Bean.facebookPage;

import java.util.List;

/**
 * Preview images of a post: "images" for a photo, "format" for a video.
 */
public class FacebookImages {
    private List<Images> images;
    private List<Images> format;

    public List<Images> getImages() {
        return images;
    }

    public List<Images> getFormat() {
        return format;
    }
}
