/*
 * Two kinds of live media, audio and video, as constants.
 */
package it.ixdevex.calcio.enumeration;

public enum LIVE_MEDIA_TYPE {
    AUDIO_LIVE, VIDEO_LIVE
}
