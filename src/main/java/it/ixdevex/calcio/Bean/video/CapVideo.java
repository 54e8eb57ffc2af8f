/*
 * Lets callers check whether a video is free and read its type string without knowing the concrete
 * class.
 */
package it.ixdevex.calcio.Bean.video;

public interface CapVideo {

    boolean isFree();
    String getCapType();

}
