/*
 * Declares what a player wrapper around an ExoPlayer SimpleExoPlayer offers: creation and release,
 * loading a Uri, speed and position control, renderer lookup by index, and error handling.
 */
package it.ixdevex.calcio.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface IPlayer {

    void onCreate();
    boolean hasPlayer();
    void setSpeed(float speed);
    long getCurrentPosition();
    void initPlayer(Uri uri);
    void resetPosition();
    boolean isMediaNeddSource();
    SimpleExoPlayer getExoPlayer();
    void realReleasePlayer();
    int getRendererType(int index);
    void onError();

}
