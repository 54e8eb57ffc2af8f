/*
 * Lets a match event satisfy CapVideo by forwarding free status and cap type to its attached
 * video, while always reporting the MATCH_DETAIL_VIDEO_EVENT carousel category.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.video.CapVideo;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

/**
 * Video event extends the match.Event to be usable in the carousel
 */

public class VideoEvent
        extends Event
        implements CapVideo {
    /**
     * With no video attached, the event counts as not free and its cap type is null.
     */
    @Override public boolean isFree() {
        return getVideo() != null ? getVideo().isFree() : false;
    }

    @Override public String getCapType() {
        return getVideo() != null ? getVideo().getCapType() : null;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.MATCH_DETAIL_VIDEO_EVENT;
    }
}
