/*
 * Drives the row of live-media buttons in the match detail: video live, audio live and highlights.
 * bind unwraps the LiveMatchDetail from a LiveButton item and attaches the listeners. It colors
 * the audio button from the activity's radio state and shows either the highlights view, the
 * video-live view or neither. Audio and video clicks go through onLiveActionButtonClick, which
 * switches on the media status to start playback via SATActivity.setMediaPlay or to show a
 * configured toast. toMediaStreaming copies the stream URLs and team data into the MediaStreaming
 * passed to playback. The item view's context is cast to SATActivity throughout, so the row must
 * be hosted by that activity.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.LiveButton;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.video.VideoUrlFormat;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.audiolive.radio.AudioLiveService;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.MEDIASTATUS;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.BundleManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * View holder for the live-button row; bind expects a LiveButton item and casts to it.
 */
public class MatchDetailLiveButtonViewHolder extends MatchDetailViewHolder{

    /* *
     *  Views
     */
    private View videoLiveView;
    /**
     * videoLiveView and highlightsView have their visibility set on every bind without null
     * checks, so the layout must contain both.
     */
    private View highlightsView;
    private RelativeLayout audioLiveLayout;
    private RelativeLayout videoLiveLayout;

    /**
     * Constructor
     *
     * @param itemView
     */
    public MatchDetailLiveButtonViewHolder(View itemView) {
        super(itemView);
        videoLiveView = itemView.findViewById(R.id.video_live);
        highlightsView = itemView.findViewById(R.id.highlights);
        audioLiveLayout = (RelativeLayout) itemView.findViewById(R.id.layoutAudioLive);
        videoLiveLayout = (RelativeLayout) itemView.findViewById(R.id.layoutVideoLive);
    }

    /**
     * Method to manage the detail of the recycler row
     *
     * @param carouselable
     */
    @Override
    public void bind(Carouselable carouselable) {
        // The cast throws ClassCastException if any other Carouselable type reaches this row.
        final LiveMatchDetail liveMatchDetail= ((LiveButton)carouselable).getLiveMatchDetail();

        // video live hidden by default
        videoLiveView.setVisibility(View.GONE);

        // Both buttons funnel into onLiveActionButtonClick with their layout id, which selects the
        // audio or the video branch.
        videoLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLiveActionButtonClick(view, R.id.layoutVideoLive, liveMatchDetail);
            }
        });

        audioLiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLiveActionButtonClick(view, R.id.layoutAudioLive, liveMatchDetail);
            }
        });

        // At bind time the audio background reflects whether the activity's radio manager is
        // already playing: a fixed color while playing, the highlights background otherwise.
        if(((SATActivity)itemView.getContext()).getmRadioManager().isPlaying()) {
            if (audioLiveLayout!=null)
                audioLiveLayout.setBackgroundColor(Color.parseColor("#0000ff"));

        }else{
            if (audioLiveLayout!=null)
                audioLiveLayout.setBackgroundResource(R.color.highlights_bg_color);
        }


        highlightsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Highlights open only if a highlight exists and VideoUrlFormat resolves a URL
                // from its formats and video id for this context. Otherwise the
                // highlight-not-available message is shown.
                if(liveMatchDetail.getHighlight() != null && VideoUrlFormat.getVideoUrl(itemView.getContext(), liveMatchDetail.getHighlight().getVideoFormats(), liveMatchDetail.getHighlight().getVideoId()) != null) {

                    // Video is not started while the radio is playing; the user gets the
                    // configured message instead.
                    if (!((SATActivity) itemView.getContext()).getmRadioManager().isPlaying()) {
                        Bundle bundle;
                        // The bundle from BundleManager describes this match. A highlight whose
                        // competition equals the checked literal also gets isTimCup set to true.
                        bundle= BundleManager.get().createBundleMatchDetailRiviLaPartita(liveMatchDetail);

                        if(liveMatchDetail.getHighlight()!=null && liveMatchDetail.getHighlight().getCompetition()!=null && liveMatchDetail.getHighlight().getCompetition().equals("TIMCUP")){
                            bundle.putBoolean("isTimCup",true);
                        }


                        // FragmentHelper.manageVideoPointer receives the activity, the bundle and
                        // the activity's support fragment manager.
                        FragmentHelper.manageVideoPointer(((SATActivity) itemView.getContext()), bundle, ((SATActivity) itemView.getContext()).getSupportFragmentManager());

                    }else{
                        ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getCannotPlayVideoWhileAudioIsPlaying());

                    }
                }else{
                    ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getHighlightNotAvailable());
                }

            }
        });

        // Visibility priority: a highlight with a video id wins. Otherwise, audio and video both
        // in CATALOG_LIVE show the video-live view; in every other case both views are hidden.
        // Example: no highlight, audio CATALOG_LIVE and video CATALOG_PLAYED hide both.
        if(liveMatchDetail.getHighlight() != null && liveMatchDetail.getHighlight().getVideoId() != null){
            videoLiveView.setVisibility(View.GONE);
            highlightsView.setVisibility(View.VISIBLE);
        }else if (liveMatchDetail.getAudioStatus()!=null && liveMatchDetail.getAudioStatus().equals(MEDIASTATUS.CATALOG_LIVE) && liveMatchDetail.getVideoStatus()!=null && liveMatchDetail.getVideoStatus().equals(MEDIASTATUS.CATALOG_LIVE)){
            videoLiveView.setVisibility(View.VISIBLE);
            highlightsView.setVisibility(View.GONE);
        }else{
            videoLiveView.setVisibility(View.GONE);
            highlightsView.setVisibility(View.GONE);
        }

        // Only the inner views take clicks; the row itself is made non-clickable.
        itemView.setClickable(false);

    }


    /**
     * Handles a tap on the audio or video button. A null detail returns at once, and any viewId
     * other than the two layout ids does nothing.
     */
    public void onLiveActionButtonClick(View view, int viewId, final LiveMatchDetail liveMatchDetail) {
        if (liveMatchDetail==null)
            return;

        switch (viewId) {

            case R.id.layoutAudioLive:
                // A null audio status skips the switch and shows the audio-not-available message.
                if (liveMatchDetail.getAudioStatus()!=null) {
                    switch (liveMatchDetail.getAudioStatus()) {
                        case CATALOG_LIVE:

                            // Playback needs a non-empty audio URL. The title fills the configured
                            // template, so a template "{HOME_TEAM} v {AWAY_TEAM}" with teams A and
                            // B becomes "A v B". Title and description are static fields on
                            // AudioLiveService, set before setMediaPlay is called.
                            if (liveMatchDetail.getAudioLiveUrl()!=null && !liveMatchDetail.getAudioLiveUrl().equals("")) {
                                AudioLiveService.title = Data.getConfig(itemView.getContext()).getAudioLiveTitle().replace("{HOME_TEAM}", liveMatchDetail.getHomeTeamName()).replace("{AWAY_TEAM}", liveMatchDetail.getAwayTeamName());
                                AudioLiveService.description = Data.getConfig(itemView.getContext()).getAudioLiveDescription();

                                    ((SATActivity) itemView.getContext()).setMediaPlay(toMediaStreaming(liveMatchDetail), LIVE_MEDIA_TYPE.AUDIO_LIVE,new AudioLiveService.AudioLiveStatus() {
                                        // The callback recolors the button when playback starts or
                                        // stops, using the same two backgrounds as bind.
                                        @Override
                                        public void onPlay() {
                                            audioLiveLayout.setBackgroundColor(Color.parseColor("#0000ff"));
                                        }

                                        @Override
                                        public void onStop() {
                                            audioLiveLayout.setBackgroundResource(R.color.highlights_bg_color);
                                        }
                                    });
                                
                            }else{
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioliveNotAvailable());

                            }
                            break;

                        // For an already played catalog item, any playing radio is stopped first.
                        // The message keyed by the status name is shown only if the config has
                        // one; otherwise the tap shows nothing.
                        case CATALOG_PLAYED:

                            if (((SATActivity) itemView.getContext()).getmRadioManager().isPlaying()) {
                                ((SATActivity) itemView.getContext()).getmRadioManager().stopRadio();

                            }

                            if (liveMatchDetail.getAudioStatus()!=null && Data.getConfig(itemView.getContext()).getMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages().get(liveMatchDetail.getAudioStatus().name())!=null)
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages().get(liveMatchDetail.getAudioStatus().name()));


                            break;

                        case NO_CATALOG_LIVE:
                        case NO_CATALOG_TO_PLAY:
                        case NO_CATALOG_PLAYED:

                            // Messages are looked up by the enum name, for example
                            // "NO_CATALOG_LIVE". When there is no entry, the generic
                            // audio-not-available text is used.
                            if (liveMatchDetail.getAudioStatus()!=null && Data.getConfig(itemView.getContext()).getMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages().get(liveMatchDetail.getAudioStatus().name())!=null)
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioLiveMessages().get(liveMatchDetail.getAudioStatus().name()));
                            else{
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioliveNotAvailable());

                            }

                            break;

                        // A match not yet played gets a message only when its date falls on
                        // today's calendar day in local time. {DATE} is replaced by the match time
                        // as HH:mm in the default time zone, such as 20:45. On other days the tap
                        // does nothing.
                        case CATALOG_TO_PLAY:
                            if (liveMatchDetail.getDate().getYear() == (new Date()).getYear() && liveMatchDetail.getDate().getMonth() == (new Date()).getMonth() && liveMatchDetail.getDate().getDate() == (new Date()).getDate()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                                String today = Data.getConfig(itemView.getContext()).getMessages().getLiveCarouselTodayMessage().replace("{DATE}", formatter.format(liveMatchDetail.getDate()));
                                ToastManager.showLongToast(itemView.getContext(), today);

                            }

                            break;
                        // Covers statuses not listed above with the generic audio-not-available
                        // message.
                        default:
                            ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioliveNotAvailable());
                            break;
                    }
                } else {
                    ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getAudioliveNotAvailable());
                }

                break;
            case R.id.layoutVideoLive:

                if (liveMatchDetail.getVideoStatus()!=null) {
                    switch (liveMatchDetail.getVideoStatus()) {
                        case CATALOG_LIVE:

                            // Video playback needs a non-empty stream URL for the device class
                            // chosen by isTablet. The whole detail is still passed through
                            // toMediaStreaming.
                            if (itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {

                                if (liveMatchDetail.getVideoStreamingURLs()!=null && liveMatchDetail.getVideoStreamingURLs().getAndroid_tablet()!=null && !liveMatchDetail.getVideoStreamingURLs().getAndroid_tablet().equals(""))
                                    ((SATActivity) itemView.getContext()).setMediaPlay(toMediaStreaming(liveMatchDetail), LIVE_MEDIA_TYPE.VIDEO_LIVE);

                                else
                                    ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoliveNotAvailable());
                            } else {

                                if (liveMatchDetail.getVideoStreamingURLs()!=null && liveMatchDetail.getVideoStreamingURLs().getAndroid_smartphone()!=null && !liveMatchDetail.getVideoStreamingURLs().getAndroid_smartphone().equals(""))
                                    ((SATActivity) itemView.getContext()).setMediaPlay(toMediaStreaming(liveMatchDetail), LIVE_MEDIA_TYPE.VIDEO_LIVE);
                                else
                                    ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoliveNotAvailable());
                            }
                            break;
                        case NO_CATALOG_LIVE:
                        case NO_CATALOG_TO_PLAY:
                        // Unlike the audio branch, CATALOG_PLAYED is grouped here with the
                        // unavailable states: it shows the keyed or generic message and leaves the
                        // radio alone.
                        case CATALOG_PLAYED:
                        case NO_CATALOG_PLAYED:

                            // Lookup is keyed by the video status enum name, falling back to the
                            // generic video-not-available text.
                            if (liveMatchDetail.getVideoStatus()!=null && Data.getConfig(itemView.getContext()).getMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getVideoLiveMessages()!=null && Data.getConfig(itemView.getContext()).getMessages().getVideoLiveMessages().get(liveMatchDetail.getVideoStatus().name())!=null)
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoLiveMessages().get(liveMatchDetail.getVideoStatus().name()));
                            else{
                                ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoliveNotAvailable());

                            }

                            break;

                        // Same today-only check and HH:mm formatting as in the audio branch; on
                        // other days the tap does nothing.
                        case CATALOG_TO_PLAY:
                            if (liveMatchDetail.getDate().getYear() == (new Date()).getYear() && liveMatchDetail.getDate().getMonth() == (new Date()).getMonth() && liveMatchDetail.getDate().getDate() == (new Date()).getDate()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

                                String today = Data.getConfig(itemView.getContext()).getMessages().getLiveCarouselTodayMessage().replace("{DATE}", formatter.format(liveMatchDetail.getDate()));
                                ToastManager.showLongToast(itemView.getContext(), today);
                            }
                            break;
                        // Covers statuses not listed above with the generic video-not-available
                        // message.
                        default:
                            ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoliveNotAvailable());
                            break;
                    }
                }else{
                    ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getVideoliveNotAvailable());
                }
                break;

        }


    }

    /**
     * Builds a new MediaStreaming from the audio URL, the video URLs and assets, the getOptaId
     * value and both teams' ids and names, passing each getter's result through unchanged.
     */
    private MediaStreaming toMediaStreaming(LiveMatchDetail liveMatchDetail){
        MediaStreaming mediaStreaming = new MediaStreaming();
        mediaStreaming.setAudioStreamingURL(liveMatchDetail.getAudioLiveUrl());
        mediaStreaming.setVideoStreamingURLs(liveMatchDetail.getVideoStreamingURLs());
        mediaStreaming.setVideoStreamingAssets(liveMatchDetail.getVideoStreamingAssets());
        mediaStreaming.setOptaId(liveMatchDetail.getOptaId());
        mediaStreaming.setHomeTeamId(liveMatchDetail.getHomeTeamId());
        mediaStreaming.setHomeTeamName(liveMatchDetail.getHomeTeamName());
        mediaStreaming.setAwayTeamId(liveMatchDetail.getAwayTeamId());
        mediaStreaming.setAwayTeamName(liveMatchDetail.getAwayTeamName());
        return  mediaStreaming;
    }

}
