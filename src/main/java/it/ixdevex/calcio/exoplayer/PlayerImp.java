package it.ixdevex.calcio.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * IPlayer on ExoPlayer 2.14. The media source (HLS, DASH or progressive) is the one the default
 * media source factory infers from the URI. Video goes to the UI's surface, text to its subtitle
 * view, and every player event to the UI.
 */
public class PlayerImp implements IPlayer {

    private final IPlayerUI ui;
    private SimpleExoPlayer player;
    private Uri uri;
    private float speed = 1f;
    /**
     * Where a released player starts again; C.TIME_UNSET starts from the default position (the
     * live edge for live streams).
     */
    private long resumePosition = C.TIME_UNSET;
    private boolean needNewSource = true;

    public PlayerImp(IPlayerUI ui) {
        this.ui = ui;
    }

    /**
     * A new screen starts from the beginning with a fresh source.
     */
    @Override
    public void onCreate() {
        resetPosition();
        needNewSource = true;
    }

    @Override
    public boolean hasPlayer() {
        return player != null;
    }

    /**
     * Kept for the next player too, since the fragment sets the speed before anything plays.
     */
    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null)
            player.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * Builds the player on first use. The source is prepared again only for a new URI or after a
     * release or an error; playback then starts at once.
     */
    @Override
    public void initPlayer(Uri uri) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(ui.getContext()).build();
            player.addListener(ui);
            player.addVideoListener(ui);
            player.addTextOutput(ui.getSubtitleView());
            player.setVideoSurfaceHolder(ui.getHolder());
            player.setPlaybackParameters(new PlaybackParameters(speed));
            ui.getMyMediaController().setMediaPlayer(new PlayerControl());
            ui.getMyMediaController().setAnchorView(ui.getRootView());
            needNewSource = true;
        }
        if (!uri.equals(this.uri)) {
            resetPosition();
            needNewSource = true;
        }
        if (needNewSource) {
            this.uri = uri;
            if (resumePosition == C.TIME_UNSET)
                player.setMediaItem(MediaItem.fromUri(uri));
            else
                player.setMediaItem(MediaItem.fromUri(uri), resumePosition);
            player.prepare();
            needNewSource = false;
        }
        player.setPlayWhenReady(true);
        ui.updateButtonVisibilities();
    }

    @Override
    public void resetPosition() {
        resumePosition = C.TIME_UNSET;
    }

    @Override
    public boolean isMediaNeddSource() {
        return needNewSource;
    }

    @Override
    public SimpleExoPlayer getExoPlayer() {
        return player;
    }

    /**
     * Frees the codecs and the surface; the position is kept when the content can be sought.
     */
    @Override
    public void realReleasePlayer() {
        if (player != null) {
            keepPosition();
            player.release();
            player = null;
            needNewSource = true;
        }
    }

    @Override
    public int getRendererType(int index) {
        return player.getRendererType(index);
    }

    /**
     * The failed source is prepared again by the next initPlayer, from where it stopped.
     */
    @Override
    public void onError() {
        needNewSource = true;
        if (player != null)
            keepPosition();
    }

    private void keepPosition() {
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition()) : C.TIME_UNSET;
    }

    /**
     * Lets the system media controller (media keys) drive the player.
     */
    private class PlayerControl implements android.widget.MediaController.MediaPlayerControl {

        @Override
        public void start() {
            if (player != null)
                player.setPlayWhenReady(true);
        }

        @Override
        public void pause() {
            if (player != null)
                player.setPlayWhenReady(false);
        }

        @Override
        public int getDuration() {
            return player == null || player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return player == null ? 0 : (int) player.getCurrentPosition();
        }

        @Override
        public void seekTo(int position) {
            if (player != null)
                player.seekTo(position);
        }

        @Override
        public boolean isPlaying() {
            return player != null && player.getPlayWhenReady();
        }

        @Override
        public int getBufferPercentage() {
            return player == null ? 0 : player.getBufferedPercentage();
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return player != null && player.isCurrentWindowSeekable();
        }

        @Override
        public boolean canSeekForward() {
            return player != null && player.isCurrentWindowSeekable();
        }

        @Override
        public int getAudioSessionId() {
            return player == null ? 0 : player.getAudioSessionId();
        }
    }
}
