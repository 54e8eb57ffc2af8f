/*
 * Plays one video full screen after the user's subscription has been checked. onViewCreated starts
 * a ProvisioningManager subclass, which either checks the account with UserStatusTask or goes
 * straight on, and both paths end in goToVideo. goToVideo wires the player listeners, builds the
 * stream address from the configured template and the "content_id" argument, and runs
 * VideoUrlTask. That task fetches the playable URL in the background, then sets it on the
 * VideoView and starts StatsTask, or shows an error and closes the activity. A 10 ms timer samples
 * the playback position for play() and keeps the action bar in step with the media controller.
 * Lifecycle callbacks stop playback and cancel the timer.
 */
package it.ixdevex.calcio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.TimeoutUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.ProvisioningManager;
import it.ixdevex.calcio.provisioning.SubscribeTask;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.IOUtils;

public class VideoPlayer extends TopFragment {

    /**
     * Sampled by the timer every 10 ms while playing is true; play() seeks back to it when it is
     * nonzero.
     */
    private int lastPosition;
    /**
     * Cancelled and set to null in onDestroy, so goToVideo can only schedule ticks before the
     * fragment is destroyed.
     */
    private Timer timer = new Timer();
    /**
     * Set true when the media is prepared or play() is called, and false on pause, stop and
     * detach; it gates the position sampling.
     */
    private boolean playing = false;
    public VideoView video;
    private MediaController controller;

    /**
     * Bound to the looper of the thread that constructs the fragment. Timer ticks are posted
     * through it so that view calls run there and not on the Timer's own thread.
     */
    private Handler handler = new Handler();

    public VideoPlayer() {
    }

    public static VideoPlayer newInstance(Bundle arguments) {
        VideoPlayer fragment = new VideoPlayer();

        // A retained instance survives configuration changes, and the options menu supplies the
        // share action.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_player;
    }

    @Override
    public void setupViews(View v) {
        RelativeLayout layoutvideo = (RelativeLayout) v.findViewById(R.id.layoutvideo);
        // The separately inflated VideoView is added at index 0, below the other children of
        // layoutvideo. Match-parent size plus alignment to all four parent edges makes it fill the
        // container.
        View videoView = getActivity().getLayoutInflater().inflate(R.layout.fragment_video_view, null);
        video = (VideoView) videoView.findViewById(R.id.video);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        layoutvideo.addView(videoView, 0, params);
    }

    @Override
    protected void onViewCreated() {
        // Placing the surface on top keeps the video above the window, and provisioning then
        // decides whether goToVideo runs.
        video.setZOrderOnTop(true);
        new VideoProvisioning().setupProvisioning(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is kept on unless the user enabled standby while playing; onPause clears the
        // flag again.
        if (!Preferences.getBoolean(getContext(), PREFS.U_STANDBY_WHILE_PLAYING, false))
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Closing the subscription dialog ends the activity, since nothing can play without a
     * subscription.
     */
    private ProvisioningDialogs.OnCreateSubscriptionDialog subscriptionDialogListener = new ProvisioningDialogs.OnCreateSubscriptionDialog() {
        @Override
        public void onCreateDialog(Dialog dialog, TextView telcoMessage, Button continueButton) {
            //Nulla
        }

        @Override
        public void onCloseDialogClick() {
            finishActivity();
        }
    };

    private ProvisioningDialogs.OnDialogClick dialogClickListener = new ProvisioningDialogs.OnDialogClick() {
        @Override
        public void onErrorDialogClick() {
            finishActivity();
        }
    };

    class VideoProvisioning extends ProvisioningManager {

        @Override
        protected void checkStatus(String accountId) {
            // Both a completed subscription and a successful status check lead to goToVideo. An
            // exception is ignored, so no video is started in that case.
            new UserStatusTask(getActivity(), PROVISIONING_TYPE.CHECK_SUBSCRIPTION)
                    .setProvisioningType(PROVISIONING_TYPE.CHECK_SUBSCRIPTION)
                    .setOnSubscriptionDialogClick(subscriptionDialogListener)
                    .setOnDialogClick(dialogClickListener)
                    .setOnSubscribe(new SubscribeTask.OnSubscribe() {
                        @Override
                        public void onSubscribe() {
                            goToVideo();
                        }
                    })
                    .setListener(new EngTask.OnTaskListener() {
                        @Override
                        public void onTaskSuccess(Object result, Type type, boolean wasCached) {
                            // The result can arrive after the fragment has detached; in that case
                            // starting the video is skipped.
                            if (getActivity() != null)
                                goToVideo();
                        }

                        @Override
                        public void onTaskException(Exception exception) {
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, accountId);
        }

        @Override
        protected void goToContents() {
            goToVideo();
        }


    }


    /**
     * Ottiene l'url del video da riprodurre
     */
    class VideoUrlTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return fetchVideoUrl(strings);
        }

        @Override
        protected void onPostExecute(String s) {
            onVideoUrlReady(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, where a WebView may be created. When Data.userAgent is empty,
            // the WebView's default user agent is read once and cached for the request header and
            // later calls.
            if (Data.userAgent.equals("")) {
                WebView v = new WebView(getActivity());
                Data.userAgent = v.getSettings().getUserAgentString();
                Data.d("User Agent", Data.userAgent);
            }
        }

        /**
         * Esegue la chiamata al servizio per ottenere l'url del video riproducibile
         */
        protected String fetchVideoUrl(String... urls) {

            HttpURLConnection urlConnection = null;
            String response = null;
            URL url = null;
            try {
                // Only the first argument is used as the request address.
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("User-Agent", Data.userAgent);
                // The same "connection" timeout value is used for both connecting and reading.
                urlConnection.setConnectTimeout(TimeoutUtils.getTimeout(getActivity(), "connection"));
                urlConnection.setReadTimeout(TimeoutUtils.getTimeout(getActivity(), "connection"));


                // The whole response body becomes the string result, read with the platform
                // default charset.
                response = IOUtils.toString(urlConnection.getInputStream());


            } catch (MalformedURLException e) {
                // On either exception, response stays null, and onVideoUrlReady then shows the
                // video error and finishes.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // close the connection
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            if (response != null) {
                // Only a leading "url=" is removed, so a body "url=X" becomes "X".
                if (response.startsWith("url="))
                    response = response.substring("url=".length());
                Data.d("VIDEO URL", response);
            }
            return response;
        }


        /**
         * Carica l'url del video come sorgente video
         */
        protected void onVideoUrlReady(String videoUrl) {
            super.onPostExecute(videoUrl);
            if (videoUrl != null) {
                // Setting the URI makes the VideoView prepare the stream; the OnPreparedListener
                // set in goToVideo starts playback once it is ready.
                video.setVideoURI(Uri.parse(videoUrl));
                StatsTask task = new StatsTask(getActivity(), VideoPlayer.this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getVideoError());
                finishActivity();
            }
        }
    }

    public void goToVideo() {
        // A new controller anchored to the video gives the play, pause and seek overlay whose
        // visibility the timer mirrors onto the action bar.
        controller = new MediaController(getActivity());
        controller.setAnchorView(video);
        video.setMediaController(controller);

        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getVideoError());
                finishActivity();
                // Returning true marks the error as handled, so the completion listener is not
                // also called for it.
                return true;
            }
        });

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                video.setZOrderOnTop(true);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Audio is routed to the music stream before starting, and playing is raised so
                // the timer begins sampling positions.
                mp.start();
                playing = true;
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishActivity();
            }
        });

        // Every "{MEDIA_ID}" in the configured template is replaced with the content id. Without a
        // "content_id" argument no URL is fetched and nothing plays.
        if (getArguments().containsKey("content_id")) {
            new VideoUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(getActivity()).getEmpVideo().replace("{MEDIA_ID}",
                    getArguments().getString("content_id")));
        }
        // On devices whose brand is Amazon, no timer is scheduled, so neither position sampling
        // nor action bar syncing happens there.
        if (!Build.BRAND.equalsIgnoreCase("Amazon"))
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            if (playing && video != null) {
                                lastPosition = video.getCurrentPosition();
                            }
                            // While the video plays, the action bar is shown exactly when the
                            // controller overlay is showing.
                            if (video != null && video.isPlaying() && controller != null && getActivity() != null && getActivity().getActionBar() != null) {
                                if (controller.isShowing()) {
                                    getActivity().getActionBar().show();
                                } else {
                                    getActivity().getActionBar().hide();
                                }
                            }
                        }
                    });
                }
            }, 0, 10);

    }

    @Override
    public Colors getColors() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_video, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case (R.id.share): {
                // Playback pauses while the share list is open and restarts when the dialog is
                // dismissed.
                SocialDialog socialDialog = new SocialDialog();
                socialDialog.showList(getActivity(), getArguments(), null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        video.start();
                    }
                });
                video.pause();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel, the Timer cannot take new tasks; purge drops cancelled tasks from its
        // queue.
        timer.cancel();
        timer.purge();
        timer = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playing = false;
        if (video != null)
            video.stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        playing = false;
        if (video != null)
            video.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, stop and detach all clear playing and stop playback, so whichever callback runs
        // first halts the video.
        playing = false;
        if (video != null)
            video.stopPlayback();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void play() {
        // A zero lastPosition skips the seek and resume, but playing is still set so sampling
        // restarts.
        if (video != null && lastPosition != 0) {
            video.seekTo(lastPosition);
            video.resume();
        }
        playing = true;
    }

    public int getCurrentPosition() {
        if (video != null)
            return video.getCurrentPosition();
        // Returns 0 when no VideoView exists.
        return 0;
    }

    @Override
    public String getTitle() {
        return "Video";
    }

    @Override
    protected int getNavigationPosition() {
        return -1;
    }

    private void finishActivity() {
        // The activity may already be gone when a dialog or player callback fires, so the null
        // check avoids a crash.
        if (getActivity() != null) getActivity().finish();
    }
}
