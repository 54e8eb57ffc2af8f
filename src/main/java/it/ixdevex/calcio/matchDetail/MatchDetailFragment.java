/*
 * Shows one football match's detail as a four-tab pager (pre-match, live chronicle, line-ups,
 * statistics) under a shared header with teams, score, status, weather and a match-minute bar. A
 * single static instance is configured by newInstance, which builds the match URL from the content
 * id; every tab loads that same URL, and populateTab, driven by FeedMatchDetailSuccessEvent from
 * the event bus, turns the parsed result into Carouselable lists for the per-tab SATAdapters. The
 * parsed match is kept in the static match field, which the header, tablet pitch views, line-up
 * dialog and video-polling timer all read. Three Timers run beside the UI: a one-second poll that
 * opens a requested video once it appears in the match, a five-second task that shows first-time
 * help overlays, and a periodic refresh while the home feed is live; onResume starts the last two
 * and onPause stops them. Switching tabs stays disabled until the match reports available data.
 */
package it.ixdevex.calcio.matchDetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecorationTablet;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.Event;
import it.ixdevex.calcio.Bean.match.LiveButton;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.LiveVideoGoal;
import it.ixdevex.calcio.Bean.match.MatchLiveScoreGoal;
import it.ixdevex.calcio.Bean.matchDetail.ContentDataMatchDetail;
import it.ixdevex.calcio.Bean.matchDetail.LivePrematchBean;
import it.ixdevex.calcio.Bean.statistics.StatisticsHeader;
import it.ixdevex.calcio.Bean.statistics.StatisticsOrdered;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.data.MatchDetailTypeAdapter;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.OnTheFieldLineUp;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragmentNoSwipe;
import it.ixdevex.calcio.matchDetail.event.ErrorEvent;
import it.ixdevex.calcio.matchDetail.event.FeedMatchDetailSuccessEvent;
import it.ixdevex.calcio.matchDetail.event.FieldClickEvent;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.Field;
import it.ixdevex.calcio.view.MatchProgressView;
import it.ixdevex.calcio.view.ShowCaseView;
import it.ixdevex.calcio.view.SlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchDetailFragment extends TabFragmentNoSwipe {

    /**
     * Single shared fragment object; getInstance and newInstance create it only when it is null
     * and otherwise reuse and reconfigure it, so every caller works on the same state.
     */
    public static MatchDetailFragment instance;
    /**
     * Last parsed match, set in populateTab and read by the header, pitch views, line-up dialog
     * and the video-poll timer; being static, it outlives one view and still holds the previous
     * match until the next successful load replaces it.
     */
    public static LiveMatchDetail match;
    /**
     * Currently scheduled OverlayTimerTask; replaced on every onResume and cancelled by onPause,
     * onDestroy, or by the task itself once both overlays count as shown.
     */
    public static TimerTask tasknew;
    /**
     * Set true by the OK click of the menu overlay; OverlayTimerTask reads it to decide whether
     * that overlay counts as shown.
     */
    public static boolean secondoOverlayVisto = false;
    /**
     * Gate for the menu overlay in OverlayTimerTask; it starts true, so the overlay is not held
     * back by it unless it is cleared.
     */
    public static boolean primoOverlayVisto = true;
    /**
     * True while the first-time match overlay is up; it holds back the menu overlay so the two
     * never stack. Cleared by the match overlay's OK click.
     */
    public boolean isActiveOverlayMatch = false;
    /**
     * Tracking name passed to the analytics calls in onViewCreated; newInstance resets it for
     * every section except TIM_CUP, where a value given through setMatchDetailSection is kept.
     */
    public String matchDetailSection = SUBSECTION.MATCH_DETAIL.getName();
    public String matchUrl;
    public String homeTeam;
    public String awayTeam;
    public SATAdapter chroniclesAdapter;
    public SATAdapter lineUpAdapter;
    public SATAdapter prematchAdapter;
    public SATAdapter statisticsAdapter;
    /**
     * Last parsed match minute; it is a field, so on the pre-match tab, where no minute is parsed,
     * the progress bar keeps showing the previous value.
     */
    int currentMinute = 0;
    private SUBSECTION currentSubsection;
    private RecyclerView prematchList;
    private RecyclerView lineUpList;
    private RecyclerView chroniclesList;
    private RecyclerView statisticsList;

    private TextView titleText;

    private TextView matchResponseText;
    private SimpleDraweeView weatherImage;
    private TextView homeTeamText;
    private TextView awayTeamText;
    private View liveView;
    private TextView resultText;
    private TextView resultPenaltyText;
    private SimpleDraweeView homeTeamLogo;
    private SimpleDraweeView awayTeamLogo;
    private SimpleDraweeView smallHomeLogo;
    private SimpleDraweeView smallAwayLogo;
    private Space footerSpace;
    private MatchProgressView progressView;
    private FrameLayout homeField;
    private FrameLayout guestField;
    private BottomOffsetDecorationTablet offsetDecoration;
    private RelativeLayout footer;
    private Timer refreshTimer;
    private Timer overlayTimer;
    /**
     * Pager position saved in onPause and restored in onResume; newInstance resets it to 0 for a
     * new match.
     */
    private int savedPagerPosition;
    private String contentId;
    private LivePrematchBean prematchBean = null;
    /**
     * Tab titles in pager order. populateTab and the pager adapter switch on the literal titles
     * "Pre-match", "Dal campo", "Formazioni" and "Statistiche", so these getTabTitle values must
     * equal those strings or the page gets no content and no list setup.
     */
    private String[] defaultTabs = new String[]{
            SUBSECTION.PREMATCH.getTabTitle(),
            SUBSECTION.DALCAMPO.getTabTitle(),
            SUBSECTION.FORMAZIONI.getTabTitle(),
            SUBSECTION.STATISTICHE.getTabTitle()};
    /**
     * Same four titles in the same order as defaultTabs, so tab positions and pageViews indices
     * line up in both sections.
     */
    private String[] timCupTabs = new String[]{
            SUBSECTION.PREMATCH.getTabTitle(),
            SUBSECTION.DALCAMPO.getTabTitle(),
            SUBSECTION.FORMAZIONI.getTabTitle(),
            SUBSECTION.STATISTICHE.getTabTitle()};
    /**
     * Created with the fragment, so it posts to the looper of the creating thread; the refresh
     * timer uses it to leave the Timer thread before calling onRefresh.
     */
    private Handler uiHandler = new Handler();
    /**
     * Ticks of the video poll since startVideo; the poll stops at maxVideoPollCount, so with a
     * one-second period it gives up after about five seconds.
     */
    private int videoPollCount = 0;
    private int maxVideoPollCount = 5;
    /**
     * Pre-inflated page views, one per tab in tab order; the pager adapter's getView returns them
     * by position instead of inflating its own.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Boolean extra put into video bundles when the fragment is in the TIM_CUP section.
     */
    private String timCupExtraKey = "isTimCup";
    /**
     * Set by newInstance so the first load that reports available data jumps to the Dal campo tab
     * once; cleared right after that jump.
     */
    private boolean pendingDalCampoTab = false;

    /**
     * Lazily creates the shared instance without configuring it; newInstance is the path that sets
     * section, ids and URL.
     */
    public static MatchDetailFragment getInstance() {
        if (instance == null)
            instance = new MatchDetailFragment();
        return instance;
    }

    /**
     * Reconfigures the shared instance for one match. Fields not assigned here, such as the static
     * match, keep their previous values until a new load replaces them.
     */
    public static MatchDetailFragment newInstance(Context context, String contentId, SECTION section, SUBSECTION subsection, String videoId) {
        if (instance == null) {
            instance = new MatchDetailFragment();
        }
        instance.pendingDalCampoTab = true;
        instance.section = section;
        instance.subsection = subsection;
        instance.currentSubsection = subsection;
        instance.contentId = contentId;
        instance.videoId = videoId;
        // A newly opened match always starts on the first tab, since onResume restores this value.
        instance.savedPagerPosition = 0;
        // The configured live-detail template with {OPTA_ID} replaced by the content id, e.g. a
        // template ending in "/{OPTA_ID}" and id "987" give a URL ending in "/987"; every tab
        // fetches this URL.
        instance.matchUrl = Data.getConfig(context).getLiveMatchDetail().replace("{OPTA_ID}", contentId);
        if (!contentId.equals("")) {
            // Ids given as full http URLs are rejected with IllegalArgumentException, because the
            // id is meant to be substituted into the template above.
            if (contentId.startsWith("http://")) {
                throw new IllegalArgumentException("The content Id is not valid: it starts with http://");
            }
        }
        // For TIM_CUP the section name is left as it was, so a caller can give its own tracking
        // name through setMatchDetailSection.
        if(!section.equals(SECTION.TIM_CUP))
            instance.matchDetailSection = SUBSECTION.MATCH_DETAIL.getName();
        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        MatchDetailEventBus.getEventBus().register(this);
    }

    public String[] getTabs() {
        // Title array in pager order; populateTab indexes it with the page number and switches on
        // the title found there.
        if(section == SECTION.TIM_CUP)
            return this.timCupTabs;
        else
        return this.defaultTabs;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart; the event bus rejects registering the same
        // subscriber twice, so each start needs this matching unregister.
        MatchDetailEventBus.getEventBus().unregister(this);
    }

    public void setMatchDetailSection(String matchDetailSection) {
        this.matchDetailSection = matchDetailSection;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected void setupViews(View root) {
        super.setupViews(root);

        // Tabs stay disabled until populateTab sees a match with available data and enables them.
        indicator.setEnabled(false);
        liveView = root.findViewById(R.id.live);
        titleText = (TextView) root.findViewById(R.id.title);
        matchResponseText = (TextView) root.findViewById(R.id.match_response);
        weatherImage = (SimpleDraweeView) root.findViewById(R.id.weather_image);


        homeTeamText = (TextView) root.findViewById(R.id.team_home_text);
        awayTeamText = (TextView) root.findViewById(R.id.team_away_text);
        resultText = (TextView) root.findViewById(R.id.result);
        homeTeamLogo = (SimpleDraweeView) root.findViewById(R.id.team_home_logo);
        awayTeamLogo = (SimpleDraweeView) root.findViewById(R.id.team_away_logo);
        resultPenaltyText = (TextView)root.findViewById(R.id.result_penalty);

        indicator.setOnPageChangeListener(null);
        homeField = (FrameLayout) root.findViewById(R.id.home_field);
        guestField = (FrameLayout) root.findViewById(R.id.guest_field);
        progressView = (MatchProgressView) root.findViewById(R.id.match_progress_view);
        footer = (RelativeLayout) root.findViewById(R.id.footer);

        // Started once the header views exist, so a videoId handed to newInstance is looked for as
        // soon as match data arrives.
        startVideo();
    }

    /**
     * Polls the static match once a second, starting after one second, for a chronicle event or
     * highlight whose video id equals videoId, and opens the video player when found. Each tick
     * counts in videoPollCount; at the fifth tick, about five seconds in, the timer cancels itself
     * whether or not anything matched. Nothing is scheduled when videoId is null.
     */
    public void startVideo() {
        if (videoId != null) {
            videoPollCount = 0;
            // The Timer is not stored in a field; only cancel() inside its own task stops it.
            new Timer().scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    Event event = null;

                    videoPollCount++;

                    // chronicles
                    if (match != null && match.getEventItems() != null) {

                        Data.d("MatchDetail", "Stop TIMER - MAX_REPEAT_TIME");

                        // event is reset to null at the end of every non-matching iteration, so
                        // after the loop it is non-null only when the break found a match.
                        for (int i = 0; i < match.getEventItems().size(); i++) {
                            event = (Event) match.getEventItems().get(i);
                            if (event != null && event.getVideo() != null && event.getVideo().getVideoId() != null) {
                                // An empty videoId never matches, so no event is selected for it.
                                if (videoId != null && !videoId.equals("") && videoId.equals(event.getVideo().getVideoId())) {
                                    Data.d("matchDetail", "found videoId in chronicles");
                                    break;
                                }
                            }
                            event = null;
                        }
                    }

                    //rivivi la partita
                    if (match != null && match.getHighlight() != null && match.getHighlight().getVideoId() != null) {
                        if (videoId != null && match.getHighlight().getVideoId().equals(videoId)) {
                            Data.d("matchDetail", "found videoId in rivivi la partita, stop timer e start video");
                            // Stops further ticks before opening the player, so the highlight
                            // video is opened once.
                            cancel();
                            Bundle args = BundleManager.get().createBundleMatchDetailRiviLaPartita(match);
                            if (section == SECTION.TIM_CUP)
                                args.putBoolean(timCupExtraKey, true);
                            // Runs on the Timer thread; the context is cast to SATActivity to
                            // reach its fragment manager.
                            FragmentHelper.manageVideoPointer((SATActivity) getContext(), args, ((SATActivity) getContext()).getSupportFragmentManager());
                        }
                    }

                    // Opens the matching chronicle event's video with a bundle built from both the
                    // match and the event.
                    if (event != null && event.getVideo() != null) {
                        Data.d("MatchDetail", "Stop TIMER e apro video [" + videoPollCount + "]");
                        cancel();
                        Bundle args = BundleManager.get().createBundleMatchDetailVideoEvent(match, event);
                        if (section == SECTION.TIM_CUP)
                            args.putBoolean(timCupExtraKey, true);
                        FragmentHelper.manageVideoPointer((SATActivity) root.getContext(), args, ((SATActivity) root.getContext()).getSupportFragmentManager());
                    }

                    // Hard limit so polling ends even if the video never appears; calling cancel()
                    // again after a match was found has no further effect.
                    if (videoPollCount >= maxVideoPollCount) {
                        Data.d("MatchDetail", "Stop TIMER - MAX_REPEAT_TIME");
                        cancel();
                    }
                }
            }, 1000, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are built once per fragment object and reattached to the page lists by the
        // pager adapter, so their contents survive view re-creation.
        prematchAdapter = new SATAdapter(getActivity(), SUBSECTION.MATCH_DETAIL, SUBSECTION.PREMATCH.getName());
        chroniclesAdapter = new SATAdapter(getActivity(), SUBSECTION.MATCH_DETAIL, SUBSECTION.DALCAMPO.getName());
        lineUpAdapter = new SATAdapter(getActivity(), SUBSECTION.MATCH_DETAIL, SUBSECTION.FORMAZIONI.getName());
        statisticsAdapter = new SATAdapter(getActivity(), SUBSECTION.MATCH_DETAIL, SUBSECTION.STATISTICHE.getName());
        // One bottom-offset decoration shared by all four lists; getView removes it before adding
        // it so a list never holds it twice.
        offsetDecoration = new BottomOffsetDecorationTablet(getActivity(), 1);
    }

    /**
     * Shows the first-time match help overlay. The preference is written first so later
     * OverlayTimerTask ticks skip this path, and the view work is posted to the UI thread because
     * the caller runs on the overlay Timer thread.
     */
    private void showMatchOverlay() {
        isActiveOverlayMatch = true;
        Preferences.setBoolean(getActivity(), PREFS.A_FIRST_TIME_PARTITA, true);

        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowCaseView showCaseView = new ShowCaseView();
                showCaseView.setButton(new Button(getContext()), "  OK  ");
                showCaseView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View root, int position) {
                        // Releases the hold that the match overlay puts on the menu overlay in
                        // OverlayTimerTask.
                        isActiveOverlayMatch = false;
                    }
                });
                showCaseView.show(getActivity(), R.drawable.overlay_partita, true, Data.getConfig(getActivity()).getMessages().getStatsHelpMessage(), null, null, null, getContext().getResources().getInteger(R.integer.opacity_overlay_tabellino), false);
            }
        });
    }

    @Override
    protected void onViewCreated() {
        // Drops pages from an earlier view so positions keep mapping one-to-one to tabs.
        if (this.pageViews.size() != 0) this.pageViews.clear();
        // Inflation order must match getTabs(): index 0 pre-match, 1 chronicle, 2 line-ups, 3
        // statistics, because getView looks pages up by position.
        this.pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.prematch_pager_match_detail, null));
        this.pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_match_detail_chronicle, null));
        this.pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_match_detail_lineup_new, null));
        this.pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_match_detail_stats, null));

        super.onViewCreated();

        // TIM_CUP tracks with its own tab array and a separate stats key; both branches track the
        // first tab as the opening view and start StatsTask on the shared thread pool.
        if(section == SECTION.TIM_CUP) {
            AnswerTrackingHelper.get().trackByFabric(matchDetailSection, timCupTabs[0], homeTeam, awayTeam);
            AnswerTrackingHelper.get().createTracking(pager, matchDetailSection, homeTeam, awayTeam, timCupTabs);
            new StatsTask(SATApplication.getContext(), "matchdetailtimcup", contentId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else{
            AnswerTrackingHelper.get().trackByFabric(matchDetailSection, defaultTabs[0], homeTeam, awayTeam);
            AnswerTrackingHelper.get().createTracking(pager, matchDetailSection, homeTeam, awayTeam, defaultTabs);
            new StatsTask(SATApplication.getContext(), SUBSECTION.MATCH_DETAIL.getName(), contentId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // With immersive mode active the footer is hidden.
        if (ScreenUtils.get().hasImmersive(SATApplication.getContext())) {
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab saved by onPause, or tab 0 after newInstance.
        pager.setCurrentItem(instance.savedPagerPosition);
        tasknew = new OverlayTimerTask();
        this.overlayTimer = new Timer();


        // First overlay check runs five seconds after resume and then every five seconds on the
        // Timer thread.
        overlayTimer.scheduleAtFixedRate(tasknew, 5000, 5000);
        // Preference flag marking the detail screen as visible; onPause sets it back to false.
        Preferences.setBoolean(getActivity(), PREFS.MATCH_DETAIL_ACTIVE, true);
        Data.d(getClass().getName(), "CH - Resume Match detail, true MATCH DETAIL");


        this.refreshTimer = new Timer();
        // Delay and period both come from the home refresh setting; Timer rejects a non-positive
        // period with IllegalArgumentException, and catching it leaves the screen without periodic
        // refresh instead of failing onResume.
        try {
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick refreshes only the current tab, and only while the home
                            // feed is live and the fragment is attached.
                            if (Data.home.isLive() && getActivity() != null) {

                                onRefresh(pager.getCurrentItem());

                            }
                        }
                    });
                }
            }, Data.getConfig(getActivity()).getHomeTimeRefresh(), Data.getConfig(getActivity()).getHomeTimeRefresh());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The host activity updates its toolbar logo and floating button for this section.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, this.section);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, this.section);
            ((TopActivity) getActivity()).visibilityFab(this);
        }

    }

    @Override
    public void onPause() {
        // Saved on the shared instance so the next onResume returns to the same tab.
        instance.savedPagerPosition = pager.getCurrentItem();
        super.onPause();
        // Stops every job scheduled in onResume; onResume creates new Timer objects because a
        // cancelled Timer cannot take new tasks.
        tasknew.cancel();
        overlayTimer.cancel();
        refreshTimer.cancel();
        refreshTimer.purge();
        // Nulled so onDestroy and OverlayTimerTask skip it.
        refreshTimer = null;

        Preferences.setBoolean(getActivity(), PREFS.MATCH_DETAIL_ACTIVE, false);
        Data.d(getClass().getName(), "CH - Pause Match detail, false MATCH DETAIL");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Null checks cover a destroy without a prior onResume; any exception while cancelling
            // is only logged.
            if (tasknew != null)
                tasknew.cancel();
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected EngTask setCall() {
        // No task of its own; loading goes through startCall.
        return null;
    }

    @Override
    public void startCall(int position) {
        // Every tab loads the same match URL, parsed with MatchDetailTypeAdapter into
        // ContentDataMatchDetail; position is handed to call together with the request.
        call(0, getUrl(position), ContentDataMatchDetail.class, null, new MatchDetailTypeAdapter(), position);
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return new MatchDetailPagerAdapter();
    }

    @Override
    public String getTitle() {
        return "Partita";
    }

    @Override
    protected String getUrl(int position) {
        // Position is ignored, so all tabs share one endpoint.
        return this.matchUrl;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_detail;
    }

    @Override
    protected TabTaskListener getTaskListener(final int position) {
        return null;
    }

    @Override
    protected int getNavigationPosition() {
        // Drawer row for this screen, looked up from the section.
        return getMenuPosition(section, NavigationDrawerFragment.menuList);
    }

    public SUBSECTION getSubsection() {
        return currentSubsection;
    }

    public void setSubsection(SUBSECTION subsection) {
        this.currentSubsection = subsection;
    }

    @Override
    public Colors getColors(int position) {
        // TIM_CUP uses its section palette; every other section uses the match_report palette.
        if(section == SECTION.TIM_CUP)
            return MaterialManager.get().getColors(SECTION.TIM_CUP.getName());
        return MaterialManager.get().getColors("match_report");
    }

    /**
     * Rebuilds the view after a push notification. The field containers are emptied first.
     */
    public void OnRefreshNotification() {

        if (homeField != null)
            homeField.removeAllViews();
        if (guestField != null)
            guestField.removeAllViews();

        // Selects and reloads the chronicle tab, then the pre-match tab, so both get fresh data
        // and the pager ends on tab 0.
        if (pager != null) {
            pager.setCurrentItem(1);
            super.onRefresh(1);
            pager.setCurrentItem(0);
            super.onRefresh(0);
        }

        // Same host-activity toolbar and button update as in onResume.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, this.section);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, this.section);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event; routes the
     * parsed feed data to the tab given by getPage.
     */
    @Subscribe
    public void onEvent(FeedMatchDetailSuccessEvent event) {
        Data.d("MatchDetailOnevent", " on Event");
        populateTab(event.getMatchDetailObject(), event.getPage());
    }


    /**
     * Opens the line-up dialog for the tab index carried by the event.
     */
    @Subscribe
    public void onEvent(FieldClickEvent event) {
        Data.d("MatchDetailOnevent", " on Event");
        showOnTheFieldLineUp(event.getPage());
    }

    /**
     * Delivered on the main thread; only while attached, shows the configured no-data message and
     * ends the refresh indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorEvent event) {
        Data.d("MatchDetailstopevent", " Stop Event received");
        if (getActivity() != null) {
            ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            setRefreshState(false);
        }
    }

    /**
     * Turns parsed feed data into one tab's list and refreshes the shared header; data must be a
     * ContentDataMatchDetail and page an index into getTabs(). After the switch, paging and tabs 1
     * to 3 are enabled with white titles only when the match has available data, otherwise
     * disabled and grey; the first tab title is left alone either way.
     */
    public void populateTab(Object data, int page) {

        if (getActivity() != null) {

            // Replaces the shared match even when the new value is null; in that case the header
            // and list steps below are skipped.
            match = ((ContentDataMatchDetail) data).getMatchDetail();
            // Tablets redraw both pitches on every load.
            if (match != null && getActivity().getResources().getBoolean(R.bool.isTablet)) {
                populateFieldViews(page);
            }
            if (match != null) {
                if (match.isAvailableData()) {
                    // One-time jump to the chronicle tab after newInstance, and only once data is
                    // available.
                    if(pendingDalCampoTab) {
                        pager.setCurrentItem(SUBSECTION.DALCAMPO.getTabPosition());
                        pendingDalCampoTab = false;
                    }
                }
                // The header uses the pager's current tab rather than page, so whether the minute
                // is re-read follows what is on screen.
                setupHeaderAllTab(match, pager.getCurrentItem());
                MatchLiveScoreGoal headerDetail = new MatchLiveScoreGoal(match);

                // Dispatch by title, not index; a title matching no case leaves every list
                // unchanged.
                switch (getTabs()[page]) {
                    case "Pre-match": {
                        List<Carouselable> prematches = new ArrayList<>();
                        // Phones put the header card first, and only when prematch data exists.
                        if (!getResources().getBoolean(R.bool.isTablet)) {
                            if (match.getPrematch() != null) {
                                prematches.add(headerDetail);
                            }
                        }
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getVideoMatchPresentation() != null)
                                prematches.add(new VideoMatchPresentationView(match.getPrematch().getVideoMatchPresentation()));

                        // The probable line-up card appears only on phones and only while any of
                        // the four real line-up parts is missing; on tablets populateFieldViews
                        // draws it on the pitches instead.
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getPotentialLineup() != null)
                                if (!getResources().getBoolean(R.bool.isTablet))
                                    if (match.getHomeTeamLineUp() == null || match.getOnTheFieldHomePlayers() == null || match.getAwayTeamLineUp() == null || match.getOnTheFieldAwayPlayers() == null) {
                                        prematches.add(new ProbablyLineUpView(match.getPrematch().getPotentialLineup()));
                                    }
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getDisqualifiedPlayers() != null)
                                prematches.add(new UnavailablePlayersView(match.getPrematch().getDisqualifiedPlayers()));
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getInjuredPlayers() != null)
                                prematches.add(new InjuredPlayersView(match.getPrematch().getInjuredPlayers()));
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getFacts() != null)
                                prematches.add(new FactsView(match.getPrematch().getFacts()));
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getTrendSeason() != null)
                                prematches.add(new TrendView(match.getPrematch().getTrendSeason()));
                        if (match.getPrematch() != null)
                            if (match.getPrematch().getOldMatches() != null)
                                prematches.add(new MatchesView(match.getPrematch().getOldMatches()));

                        // Replaces the whole list, then redraws it.
                        prematchAdapter.setCarouselableList(prematches);
                        prematchAdapter.notifyDataSetChanged();
                        break;
                    }
                    case "Dal campo": {
                        List<Carouselable> matches = new ArrayList<>();
                        // Order in the list: header card on phones, video-goal card, live button
                        // card, then every event item in feed order.
                        if (!getResources().getBoolean(R.bool.isTablet))
                            matches.add(headerDetail);
                        matches.add(new LiveVideoGoal(match));
                        matches.add(new LiveButton(match));
                        if (match.getEventItems() != null)
                            matches.addAll(match.getEventItems());

                        chroniclesAdapter.setCarouselableList(matches);
                        chroniclesAdapter.notifyDataSetChanged();
                        break;
                    }
                    case "Formazioni": {
                        List<Carouselable> lineups = new ArrayList<>();
                        // Phones get the header card before the single line-up card.
                        if (!getActivity().getResources().getBoolean(R.bool.isTablet))
                            lineups.add(headerDetail);

                        lineups.add(new LineUpView(match));
                        lineUpAdapter.setCarouselableList(lineups);
                        lineUpAdapter.notifyDataSetChanged();
                        break;
                    }

                    case "Statistiche": {
                        List<Carouselable> statistics = new ArrayList<>();
                        // Statistics come in ordered groups, each adding a title row and then its
                        // items; groups of 3 and 5 items give 1 header card + 4 + 6 = 11 entries.
                        // With no groups the list is empty, header card included.
                        if (match.getStatisticsOrdered() != null) {
                            statistics.add(headerDetail);

                            for (StatisticsOrdered statsOrd : match.getStatisticsOrdered()) {
                                StatisticsHeader sectionHeader = new StatisticsHeader();
                                sectionHeader.setTitle(statsOrd.getTitle());
                                statistics.add(sectionHeader);
                                statistics.addAll(statsOrd.getItems());
                            }
                        }
                        statisticsAdapter.setCarouselableList(statistics);
                        statisticsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // Runs even when detached, so the refresh indicator always ends.
        setRefreshState(false);
        if (match != null && match.isAvailableData()) {
            this.getPager().setPagingEnabled(true);
            indicator.setEnabled(true);
            // Starts at 1, so the first tab title keeps its colour; the indicator's first child is
            // taken as its SlidingTabStrip.
            for (int attivaTabTitolo = 1; attivaTabTitolo < ((SlidingTabStrip) (indicator.getChildAt(0))).getChildCount(); ++attivaTabTitolo) {
                ((SlidingTabStrip) (indicator.getChildAt(0))).getTextViewAt(attivaTabTitolo).setTextColor(Color.WHITE);
            }

        } else {
            // Without available data paging is off, so the user stays on the current tab.
            this.getPager().setPagingEnabled(false);
            indicator.setEnabled(false);
            for (int disattivaTabTitolo = 1; disattivaTabTitolo < ((SlidingTabStrip) (indicator.getChildAt(0))).getChildCount(); ++disattivaTabTitolo) {
                ((SlidingTabStrip) (indicator.getChildAt(0))).getTextViewAt(disattivaTabTitolo).setTextColor(Color.GRAY);
            }
        }

    }

    /**
     * Fills the header views shared by all tabs from match; every view is null-checked since a
     * layout may lack some of them. currentPage only decides whether the minute is re-read from
     * the events.
     */
    public void setupHeaderAllTab(LiveMatchDetail match, int currentPage) {

        // When the simple status is LIVE the live marker replaces the date title; in every other
        // state the date title is shown.
        if (match.getMatchStatus() != null && match.getSimpleMatchStatus().equals("LIVE")) {
            if(liveView != null)
            liveView.setVisibility(View.VISIBLE);
            if(titleText != null)
            titleText.setVisibility(View.GONE);
        } else {
            // Kick-off shown with Italian month names as day, month name, year, a dash, then
            // 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy - HH:mm", Locale.ITALY);

            if(titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(sdf.format(match.getDate()));
            }
        }

        if(matchResponseText != null)
        matchResponseText.setText(match.getMatchStatus());

        // The weather icon loads only when weather is enabled in the config, the match has a
        // forecast code and the URL template is non-empty; a fallback drawable appears if the
        // image fails to load.
        if (weatherImage != null)
            if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getWeather() != null && Data.getConfig(getActivity()).getWeather().isEnabled() && match.getWeatherForecast() != null)
                if (Data.getConfig(getActivity()).getWeather().getWeatherUrl() != null && !Data.getConfig(getActivity()).getWeather().getWeatherUrl().isEmpty()) {
                    if(weatherImage != null) {
                        // {WEATHER_FORECAST} in the template is replaced by the match's forecast
                        // code.
                        String url = Data.getConfig(getActivity()).getWeather().getWeatherUrl().replace("{WEATHER_FORECAST}", match.getWeatherForecast());
                        FrescoManager.get().setImage(url, R.drawable.transparent, weatherImage);
                        weatherImage.getHierarchy().setFailureImage(ContextCompat.getDrawable(getActivity(), R.drawable.meteo_non_disponibile), ScalingUtils.ScaleType.FIT_CENTER);
                        weatherImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    }
                }

        if(homeTeamText != null)
            homeTeamText.setText(match.getHomeTeamName());

        if(awayTeamText != null)
            awayTeamText.setText(match.getAwayTeamName());

        if(resultText != null) {

            // Score shown as home, spaced dash, away; 2 and 1 give "2 - 1".
            String tmpText = Integer.toString(match.getHomeTeamScore()) +
                    " - " +
                    Integer.toString(match.getAwayTeamScore());

            resultText.setText(tmpText);
        }

        // The penalty line appears only for TIM_CUP when both penalty scores are present, e.g. 4
        // and 3 give "  ( 4  -  3 )  "; in every other case it is hidden so an earlier value does
        // not linger.
        if(section == SECTION.TIM_CUP) {
            if(match.getHomeTeamPenaltiesScore() != null && match.getAwayTeamPenaltiesScore() != null) {
                if (resultPenaltyText != null) {
                    resultPenaltyText.setVisibility(View.VISIBLE);
                    String tmpText = "  ( " + Integer.toString(match.getHomeTeamPenaltiesScore()) +
                            "  -  " +
                            Integer.toString(match.getAwayTeamPenaltiesScore()) + " )  ";
                    resultPenaltyText.setText(tmpText);
                }
            } else{
                if (resultPenaltyText != null)
                    resultPenaltyText.setVisibility(View.GONE);
            }
        }else{
            if (resultPenaltyText != null)
                resultPenaltyText.setVisibility(View.GONE);
        }
        if (progressView != null) {
            // Off the pre-match tab the minute is re-read: the first event in list order whose
            // minute contains an apostrophe and parses as a number wins; events whose text before
            // the apostrophe is not a number are skipped.
            if (currentPage != SUBSECTION.PREMATCH.getTabPosition()) {
                if (match.getEventItems() != null) {
                    for (Carouselable item : match.getEventItems()) {
                        String minute = ((Event) item).getMinute();
                        if (minute != null) {
                            if (minute.contains("'")) {
                                try {
                                    // Text before the first apostrophe: "67'" gives 67, "45'+2"
                                    // gives 45.
                                    currentMinute = Integer.parseInt(minute.substring(0, minute.indexOf("'")));
                                    break;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Percentage of 90 minutes with integer division: minute 67 gives 6700 / 90 = 74.
            progressView.setProgress(currentMinute * 100 / 90);
        }

        // Logos come from the cached team map by id; a team missing from the map leaves its logo
        // views untouched.
        if(Data.teams.get(match.getHomeTeamId()) != null) {
            if (homeTeamLogo != null)
                if (getResources().getBoolean(R.bool.isTablet)) {
                    FrescoManager.get().setImage(Data.teams.get(match.getHomeTeamId()).getBig(), R.drawable.transparent, homeTeamLogo);
                    // A logo whose large-image URL contains that team name is tinted white with
                    // SRC_ATOP; all others get the filter cleared, since the same view is reused
                    // for later matches.
                    if(Data.teams.get(match.getHomeTeamId()).getBig().contains("juventus")){
                        homeTeamLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP));
                    }else{
                        homeTeamLogo.getHierarchy().setActualImageColorFilter(null);
                    }
                    homeTeamLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The team stats screen opens only for teams flagged as shown as
                            // favourite; otherwise the no-stats message is shown.
                            if (Data.teams != null && Data.teams.get(match.getHomeTeamId()) != null && Data.teams.get(match.getHomeTeamId()).isShownAsFavouriteTeam())
                                NavigationManager.selectItem(getActivity(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, match.getHomeTeamId());
                            else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getNoAvaiableStatMessage());
                        }
                    });
                }
            // Small logos sit on the chronicle page and are found only after getView has run for
            // it.
            if(smallHomeLogo!=null) {
                FrescoManager.get().setImage(Data.teams.get(match.getHomeTeamId()).getMedium(), R.drawable.transparent, smallHomeLogo);
                smallHomeLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        }
        if(Data.teams.get(match.getAwayTeamId()) != null) {
            if (awayTeamLogo != null)
                if (getResources().getBoolean(R.bool.isTablet)) {
                    FrescoManager.get().setImage(Data.teams.get(match.getAwayTeamId()).getBig(), R.drawable.transparent, awayTeamLogo);
                    if(Data.teams.get(match.getAwayTeamId()).getBig().contains("juventus")){
                        awayTeamLogo.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP));
                    }else{
                        awayTeamLogo.getHierarchy().setActualImageColorFilter(null);
                    }
                    awayTeamLogo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Data.teams != null && Data.teams.get(match.getAwayTeamId()) != null && Data.teams.get(match.getAwayTeamId()).isShownAsFavouriteTeam())
                                NavigationManager.selectItem(getActivity(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, match.getAwayTeamId());
                            else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getNoAvaiableStatMessage());
                        }
                    });
                }
            if(smallAwayLogo!=null){
                FrescoManager.get().setImage(Data.teams.get(match.getAwayTeamId()).getMedium(), R.drawable.transparent, smallAwayLogo);
                smallAwayLogo.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        }
    }

    /**
     * Opens the line-up dialog. Real line-ups are used when all four of their parts are present,
     * otherwise the probable line-up when all four of its parts are present; if neither is
     * complete nothing opens. The last argument is true only for real line-ups in TIM_CUP.
     */
    private void showOnTheFieldLineUp(int tabPositon) {
        OnTheFieldLineUp fragment;
        if(section == SECTION.TIM_CUP){
            if (match.getHomeTeamLineUp() != null && match.getOnTheFieldHomePlayers() != null && match.getAwayTeamLineUp() != null && match.getOnTheFieldAwayPlayers() != null) {
                fragment = OnTheFieldLineUp.newInstance(Data.teams.get(match.getHomeTeamId()), Data.teams.get(match.getAwayTeamId()), match.getHomeTeamLineUp(), match.getAwayTeamLineUp(), match.getOnTheFieldHomePlayers(), match.getOnTheFieldAwayPlayers(), tabPositon, true);
                fragment.show(getChildFragmentManager(), fragment.getTitle());
            } else if (match.getPrematch() != null && match.getPrematch().getPotentialLineup() != null && match.getPrematch().getPotentialLineup().getHomeTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers() != null && match.getPrematch().getPotentialLineup().getAwayTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers() != null) {
                fragment = OnTheFieldLineUp.newInstance(Data.teams.get(match.getHomeTeamId()), Data.teams.get(match.getAwayTeamId()), match.getPrematch().getPotentialLineup().getHomeTeamLineUp(), match.getPrematch().getPotentialLineup().getAwayTeamLineUp(), match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers(), match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers(), tabPositon, false);
                fragment.show(getChildFragmentManager(), fragment.getTitle());
            }
        } else{
            if (match.getHomeTeamLineUp() != null && match.getOnTheFieldHomePlayers() != null && match.getAwayTeamLineUp() != null && match.getOnTheFieldAwayPlayers() != null) {
                fragment = OnTheFieldLineUp.newInstance(Data.teams.get(match.getHomeTeamId()), Data.teams.get(match.getAwayTeamId()), match.getHomeTeamLineUp(), match.getAwayTeamLineUp(), match.getOnTheFieldHomePlayers(), match.getOnTheFieldAwayPlayers(), tabPositon, false);
                fragment.show(getChildFragmentManager(), fragment.getTitle());
            } else if (match.getPrematch() != null && match.getPrematch().getPotentialLineup() != null && match.getPrematch().getPotentialLineup().getHomeTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers() != null && match.getPrematch().getPotentialLineup().getAwayTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers() != null) {
                fragment = OnTheFieldLineUp.newInstance(Data.teams.get(match.getHomeTeamId()), Data.teams.get(match.getAwayTeamId()), match.getPrematch().getPotentialLineup().getHomeTeamLineUp(), match.getPrematch().getPotentialLineup().getAwayTeamLineUp(), match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers(), match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers(), tabPositon, false);
                fragment.show(getChildFragmentManager(), fragment.getTitle());
            }
        }
    }

    /**
     * Adds home and away pitch views on tablets, emptying both containers first.
     */
    private void populateFieldViews(int currentPage) {
        // Nothing happens unless both containers were found in the layout.
        if (homeField != null && guestField != null) {
            homeField.removeAllViews();
            guestField.removeAllViews();
            int paddingBottom;
            // Under immersive mode the pitches are padded by the visible navigation bar height so
            // their bottom stays above the bar.
            if (ScreenUtils.get().hasImmersive(getActivity())) {
                paddingBottom = ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
            } else {
                paddingBottom = 0;
            }

            if (homeField != null)
                homeField.setPadding(0, 0, 0, paddingBottom);
            if (guestField != null)
                guestField.setPadding(0, 0, 0, paddingBottom);

            // TIM_CUP pitches are built with the TIM Cup flag set.
            boolean isTimCup = false;
            if(section == SECTION.TIM_CUP)
                isTimCup = true;
            // Same order of choice as the line-up dialog: real line-ups, then probable ones (last
            // argument true), then empty pitches that carry only the team.
            if (match.getHomeTeamLineUp() != null && match.getOnTheFieldHomePlayers() != null && match.getAwayTeamLineUp() != null && match.getOnTheFieldAwayPlayers() != null) {
                View teamHomeField = new Field(getActivity()).setField(match.getHomeTeamLineUp(), match.getOnTheFieldHomePlayers(), Data.teams.get(match.getHomeTeamId()), isTimCup, false);
                homeField.addView(teamHomeField);
                View teamGuestField = new Field(getActivity()).setField(match.getAwayTeamLineUp(), match.getOnTheFieldAwayPlayers(), Data.teams.get(match.getAwayTeamId()), isTimCup, false);
                guestField.addView(teamGuestField);
            } else if (match.getPrematch() != null && match.getPrematch().getPotentialLineup() != null && match.getPrematch().getPotentialLineup().getHomeTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers() != null && match.getPrematch().getPotentialLineup().getAwayTeamLineUp() != null && match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers() != null) {
                View teamHomeField = new Field(getActivity()).setField(match.getPrematch().getPotentialLineup().getHomeTeamLineUp(), match.getPrematch().getPotentialLineup().getOnTheFieldHomePlayers(), Data.teams.get(match.getHomeTeamId()), isTimCup, true);
                homeField.addView(teamHomeField);
                View teamGuestField = new Field(getActivity()).setField(match.getPrematch().getPotentialLineup().getAwayTeamLineUp(), match.getPrematch().getPotentialLineup().getOnTheFieldAwayPlayers(), Data.teams.get(match.getAwayTeamId()), isTimCup, true);
                guestField.addView(teamGuestField);
            } else {
                View teamHomeField = new Field(getActivity()).setField(null, null, Data.teams.get(match.getHomeTeamId()), isTimCup, false);
                homeField.addView(teamHomeField);
                View teamGuestField = new Field(getActivity()).setField(null, null, Data.teams.get(match.getAwayTeamId()), isTimCup, false);
                guestField.addView(teamGuestField);
            }
        }
    }

    /**
     * Pager adapter whose pages are the pre-inflated views in pageViews and whose titles follow
     * the section.
     */
    class MatchDetailPagerAdapter extends TabPagerLocalAdapter {
        private MatchDetailPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {

            // One page per tab title, four in both sections.
            if (getTabsTitles() != null)
                return getTabsTitles().length;
            else
                return 0;
        }

        @Override
        public String[] getTabsTitles() {
            if(section == SECTION.TIM_CUP)
                return timCupTabs;
            return defaultTabs;
        }

        @Override
        protected View getView(int position) {
            View view  = pageViews.get(position);
            switch (getTabs()[position]) {
                case "Pre-match":

                    prematchList = (RecyclerView) view.findViewById(R.id.list);
                    if (prematchList != null) {
                        prematchList.removeItemDecoration(offsetDecoration);
                        prematchList.invalidateItemDecorations();
                        prematchList.addItemDecoration(offsetDecoration);
                    }

                    if (prematchList != null) {
                        // Pre-match and chronicle lists get a new layout manager on every call;
                        // the line-up and statistics lists keep one they already have.
                        prematchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                        if (prematchList.getAdapter() == null) {
                            prematchList.setAdapter(prematchAdapter);
                        }
                    }
                    break;
                case "Dal campo":

                    smallHomeLogo = (SimpleDraweeView) view.findViewById(R.id.small_team_logo_a);
                    smallAwayLogo = (SimpleDraweeView) view.findViewById(R.id.small_team_logo_b);
                    footerSpace = (Space) view.findViewById(R.id.footerSmallLogo);
                    // On phones with KitKat or newer the footer spacer is two action-bar heights
                    // for subscribed users and three otherwise; a 56 px action bar gives 112 or
                    // 168 px.
                    if (!getActivity().getResources().getBoolean(R.bool.isTablet)) {
                        if (AndroidVersionUtils.get().hasKitKat()) {
                            if (ProvisioningUserCache.get().isSubscribed(getContext())){
                                ((ViewGroup.MarginLayoutParams) footerSpace.getLayoutParams()).height = ScreenUtils.get().getActionBarHeight(getActivity()) * 2;
                            } else{
                                ((ViewGroup.MarginLayoutParams) footerSpace.getLayoutParams()).height = ScreenUtils.get().getActionBarHeight(getActivity()) * 3;
                            }

                        }
                    }

                    chroniclesList = (RecyclerView) view.findViewById(R.id.list);
                    if (chroniclesList != null) {
                        chroniclesList.removeItemDecoration(offsetDecoration);
                        chroniclesList.invalidateItemDecorations();
                        chroniclesList.addItemDecoration(offsetDecoration);


                        chroniclesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                        if (chroniclesList.getAdapter() == null) {
                            chroniclesList.setAdapter(chroniclesAdapter);
                        }


                    }
                    break;
                case "Formazioni":

                    lineUpList = (RecyclerView) view.findViewById(R.id.list);
                    if (lineUpList != null) {
                        lineUpList.removeItemDecoration(offsetDecoration);
                        lineUpList.invalidateItemDecorations();
                        lineUpList.addItemDecoration(offsetDecoration);

                        if (lineUpList.getLayoutManager() == null)
                            lineUpList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        if (lineUpList.getAdapter() == null) {
                            lineUpList.setAdapter(lineUpAdapter);
                        }
                    }
                    break;
                case "Statistiche":

                    statisticsList = (RecyclerView) view.findViewById(R.id.list);
                    if (statisticsList != null) {
                        statisticsList.removeItemDecoration(offsetDecoration);
                        statisticsList.invalidateItemDecorations();
                        statisticsList.addItemDecoration(offsetDecoration);

                        if (statisticsList.getLayoutManager() == null)
                            statisticsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                        if (statisticsList.getAdapter() == null) {
                            statisticsList.setAdapter(statisticsAdapter);
                        }

                    }
                    break;
            }
            return view;
        }

    }

    /**
     * Runs on the overlay Timer thread every 5 seconds. It shows the first-time match overlay and
     * then the Chromecast menu overlay, and stops both timers once each counts as shown.
     */
    class OverlayTimerTask extends TimerTask {

        /**
         * firstOverlayShown becomes true only in a tick that shows the match overlay; when the
         * preference was already set before this task started it stays false, and the task then
         * keeps running until onPause cancels it.
         */
        boolean secondOverlayShown = false;
        boolean firstOverlayShown = false;
        boolean checkedFlag = false;

        private OverlayTimerTask() {
        }

        @Override
        public void run() {

            // The preference is false only until showMatchOverlay writes it, so this branch fires
            // at most once per preference state.
            if (!Preferences.getBoolean(getActivity(), PREFS.A_FIRST_TIME_PARTITA, false)) {

                firstOverlayShown = true;
                // Set before posting so the menu branch below is held back in this same tick.
                isActiveOverlayMatch = true;
                showMatchOverlay();
            }

            // The menu overlay logic applies only while the CHROMECAST_ACTIVE preference is set.
            if (Preferences.getBoolean(getActivity(), PREFS.CHROMECAST_ACTIVE, false)) {

                // The first qualifying tick only records A_FIRST_TIME_CHROMECAST; the menu overlay
                // comes on a later tick.
                if (!isActiveOverlayMatch && !Preferences.getBoolean(getActivity(), PREFS.A_FIRST_TIME_CHROMECAST, false)) {
                    Preferences.setBoolean(getActivity(), PREFS.A_FIRST_TIME_CHROMECAST, true);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    if (!isActiveOverlayMatch && Preferences.getBoolean(getActivity(), PREFS.A_FIRST_TIME_CHROMECAST, false)) {
                        if (!Preferences.getBoolean(getActivity(), PREFS.A_FIRST_TIME_CHROMECAST_MENUSCREEN, false)) {
                            if (primoOverlayVisto) {
                                // Written before posting so the menu overlay is posted only once.
                                Preferences.setBoolean(getActivity(), PREFS.A_FIRST_TIME_CHROMECAST_MENUSCREEN, true);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        TextView tv = new TextView(getContext());
                                        ShowCaseView showCaseView = new ShowCaseView();
                                        if (getResources().getBoolean(R.bool.isTablet)) {
                                            showCaseView.setUpOverlayTablet(getContext(), lParams, tv);
                                        } else {
                                            showCaseView.setUpOverlaySmartphone(getContext(), lParams, tv);
                                        }
                                        showCaseView.setButton(new Button(getActivity()), "  OK  ");

                                        // The drawer is opened so the overlay shows over its menu,
                                        // and the OK click closes it again.
                                        final NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.left_drawer);

                                        if (drawerFragment != null) {
                                            drawerFragment.setup(R.id.left_drawer, (DrawerLayout) getActivity().findViewById(R.id.drawer_layout));
                                            if (!drawerFragment.isDrawerOpen())
                                                drawerFragment.openDrawer();
                                        }
                                        showCaseView.show(getActivity(), R.drawable.overlay_chromecast_menu, true, Data.getConfig(getActivity()).getChromecast().getShowcaseMenuDescr(), lParams, null, tv, getContext().getResources().getInteger(R.integer.opacity_overlay), false);

                                        showCaseView.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int i) {
                                                Data.d("Overlay", "dismissed second");
                                                secondoOverlayVisto = true;
                                                if (drawerFragment != null) {
                                                    if (drawerFragment.isDrawerOpen()) {
                                                        drawerFragment.closeDrawer();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                                // secondoOverlayVisto is static and set by the click on the UI
                                // thread, so it is true here only if a dismissal was already
                                // processed before this check.
                                if (!isActiveOverlayMatch && secondoOverlayVisto)
                                    secondOverlayShown = true;
                            }
                        }
                    }
                }
            }
            // With both overlays counted as shown, this task and the refresh timer stop;
            // overlayTimer itself is cancelled in onPause.
            if (firstOverlayShown && secondOverlayShown) {
                Data.d("MatchDetail", "termine timerTask");
                tasknew.cancel();
                if(refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer.purge();
                    }
                }

        }
    }
}
