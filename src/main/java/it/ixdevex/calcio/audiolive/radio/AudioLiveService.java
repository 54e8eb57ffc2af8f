/*
 * play releases any previous player and resolves .pls or .m3u playlists through StreamLinkDecoder.
 * It then prepares a MediaPlayer asynchronously and starts it in onPrepared. stop, onError and
 * onDestroy release the player. Registered RadioListeners hear loading, started, stopped and error
 * events, while AudioLiveStatus is called from this class only on error. Each state change redraws
 * one notification whose play/pause icon and label follow the playing flag. Clients reach the
 * instance through LocalBinder.
 */
package it.ixdevex.calcio.audiolive.radio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.audiolive.broadcast.PlayerControllerBroadcast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a live radio stream with MediaPlayer. While it has a stream it keeps a notification whose
 * play/pause and close buttons broadcast to PlayerControllerBroadcast. Bound by RadioManager.
 */
public class AudioLiveService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String LOG_TAG = "AudioLiveService";
    private static final String INTENT_PLAYPAUSE = "it.ixdevex.calcio.audiolive.radio.INTENT_PLAYPAUSE";
    private static final String INTENT_CANCEL = "it.ixdevex.calcio.audiolive.radio.INTENT_CANCEL";
    private static final String CHANNEL_ID = "audiolive";
    /**
     * A single fixed id, so each notify replaces the current notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 0xA0D10;

    /**
     * Notification texts, set before the radio starts.
     */
    public static String title;
    /**
     * Static, so it is shared by every instance and read again at each showNotification.
     */
    public static String description;

    /**
     * Told by the controls outside the app screen (the notification) when playback starts or
     * stops, so the screen's radio button can follow.
     */
    public interface AudioLiveStatus {
        void onPlay();

        void onStop();
    }

    public class LocalBinder extends Binder {
        public AudioLiveService getService() {
            return AudioLiveService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * A plain list: registering the same listener twice gives it two calls per event, and
     * unregistering removes one entry.
     */
    private final List<RadioListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private String streamUrl;
    /**
     * True from play until stop or an error, loading included.
     */
    private boolean playing = false;
    /**
     * Counts play requests, so only the latest playlist read may start the player.
     */
    private int playRequest = 0;
    private AudioLiveStatus audioLiveStatus;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The player is released and the notification cancelled, so neither sound nor controls
        // outlive the service.
        releasePlayer();
        playing = false;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /**
     * A playlist (.pls, .m3u) is read first for the stream it names.
     */
    public void play(final String url) {
        // Releasing first means a second play never leaves the previous stream sounding alongside
        // the new one.
        releasePlayer();
        streamUrl = url;
        playing = true;
        // Each call takes a new number. Example: play(A) gets 1, then play(B) gets 2; when A's
        // playlist resolves, 1 is not 2, so A is dropped.
        final int request = ++playRequest;
        for (RadioListener listener : listeners)
            listener.onRadioLoading();
        String lower = url.toLowerCase();
        if (lower.endsWith(".pls") || lower.endsWith(".m3u")) {
            new StreamLinkDecoder(url) {
                @Override
                protected void onPostExecute(String link) {
                    // The decoded link is used only if nothing stopped playback meanwhile, this is
                    // still the latest request, and the URL has not changed.
                    if (playing && request == playRequest && url.equals(streamUrl))
                        startPlayer(link);
                }
            }.execute();
        } else {
            startPlayer(url);
        }
        // playing is already true, so the notification shows the pause action even while the
        // stream is still loading.
        showNotification();
    }

    /**
     * Stops the stream but keeps the notification, so it can be resumed from there.
     */
    public void stop() {
        releasePlayer();
        playing = false;
        for (RadioListener listener : listeners)
            listener.onRadioStopped();
        // With playing now false, the redrawn notification offers the play action, which lets the
        // user resume from there.
        showNotification();
    }

    public void resume() {
        // Does nothing before the first play. Otherwise the last URL is played again, and a
        // playlist is decoded again.
        if (streamUrl != null)
            play(streamUrl);
    }

    /**
     * Stops the stream and removes the notification.
     */
    public void stopFromNotification() {
        // stop redraws the notification first; the cancel that follows removes it.
        stop();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    public boolean isPlaying() {
        return playing;
    }

    public AudioLiveStatus getAudioLiveStatus() {
        return audioLiveStatus;
    }

    public void setAudioLiveStatus(AudioLiveStatus audioLiveStatus) {
        this.audioLiveStatus = audioLiveStatus;
    }

    public void registerListener(RadioListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(RadioListener listener) {
        listeners.remove(listener);
    }

    public void updateNotification(String text, String subText, int playPauseIcon, int cancelIcon) {
        // The action label still follows the playing flag; only the texts and icons come from the
        // caller.
        notify(text, subText, playPauseIcon, cancelIcon, null);
    }

    public void updateNotification(String text, String subText, int playPauseIcon, Bitmap largeIcon) {
        notify(text, subText, playPauseIcon, android.R.drawable.ic_menu_close_clear_cancel, largeIcon);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepareAsync returns before the stream is ready, so playback can only start here.
        mp.start();
        for (RadioListener listener : listeners)
            listener.onRadioStarted();
    }

    /**
     * The radio button goes back to stopped, since nothing else will tell it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Data.e(LOG_TAG, "stream error " + what + "/" + extra + " on " + streamUrl);
        releasePlayer();
        playing = false;
        for (RadioListener listener : listeners)
            listener.onError();
        if (audioLiveStatus != null)
            audioLiveStatus.onStop();
        showNotification();
        // Returning true tells MediaPlayer the error is handled, so no completion callback
        // follows.
        return true;
    }

    private void startPlayer(String link) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(link);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Synchronous failures of setDataSource or prepareAsync take the same path as
            // asynchronous errors, including release and listener calls.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showNotification() {
        notify(title, description, playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                android.R.drawable.ic_menu_close_clear_cancel, null);
    }

    private void notify(String text, String subText, int playPauseIcon, int cancelIcon, Bitmap largeIcon) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android O and later need a channel to post a notification; the channel is low
        // importance, and creating it again on each redraw is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.match_radio_live), NotificationManager.IMPORTANCE_LOW));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(text)
                .setContentText(subText)
                .setLargeIcon(largeIcon)
                .addAction(playPauseIcon, getString(playing ? R.string.audio_live_pause : R.string.audio_live_play), broadcast(INTENT_PLAYPAUSE))
                .addAction(cancelIcon, getString(R.string.audio_live_close), broadcast(INTENT_CANCEL));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent broadcast(String action) {
        // Both actions use request code 0, but their different actions keep the two PendingIntents
        // distinct. FLAG_UPDATE_CURRENT reuses an existing one.
        return PendingIntent.getBroadcast(this, 0, new Intent(action).setClass(this, PlayerControllerBroadcast.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
