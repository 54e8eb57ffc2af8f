/*
 * Hosts the video section as a tabbed fragment: each tab shows a list of videos or infographics,
 * and a separate detail view opens when the user picks an item or when the fragment is created to
 * open a given video. The process starts in onViewCreated, which reads the endpoint URLs from the
 * config, creates one adapter per list, builds the page views and moves the pager to the requested
 * tab. A refresh task is then started, and RefreshTaskListener stores each downloaded list in the
 * shared Data fields and refreshes the matching adapter. If a pending subsection is set, the
 * listener then calls openSelectedVideo, which looks up videoId in those lists. The floating
 * button and setMatchDay let the user choose a matchday, which replaces the URL used for the
 * current calendar tab and reloads that tab.
 */
package it.ixdevex.calcio.fragment.video;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.YouTubePlayerActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.HighLightAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.InfographicsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.chromecast.ChromeCastVideo;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.video.HighLightListBean;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.InfographicsListBean;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoGoalListBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.Bean.video.YouTubeVideo;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.CalendarVideo;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Video extends TabFragment implements View.OnClickListener {


    /**
     * Tag under which the matchday calendar dialog is added to the child fragment manager.
     */
    private final String calendarTag = "CalendarVideo";

    /**
     * Lists found inside each page view by VideoPagerAdapter.getView. The refresh listener can
     * rebind the highlights and infographics lists once data arrives, and only when these fields
     * are non-null.
     */
    public RecyclerView refreshListHighlights, refreshListInfografiche, refreshListVideoNews, refreshListVideoGoal, refreshListTop, refreshListFun, refreshListDallaRete, refreshListWorld;
    private HighLightAdapter highlightAdapter;
    private SATAdapter videoNewsAdapter, topVideoAdapter, videoFunAdapter;
    private InfographicsAdapter infographicsAdapter;
    private VideoPagerAdapter pagerAdapter;
    private FloatingActionButton floatingActionMenu;

    /**
     * Matchday id of the first list from the last download for each calendar tab, passed to the
     * calendar dialog so it opens on that matchday; null until a successful download sets it.
     */
    private String matchdayHighlights, matchdayInfographics, matchdayGoal;
    /**
     * Per-tab endpoints, first read from the config in onViewCreated and then replaced by
     * setMatchDay when the user picks a matchday. isLoadingCalendar stays true until the first
     * such pick.
     */
    public String calendarUrlGoal, calendarUrlHighligths, calendarUrlInfographics;
    public boolean isLoadingCalendar;

    /**
     * Id of the video to open once its list has loaded; cleared by openSelectedVideo after a
     * lookup that is allowed to show the unpublished dialog.
     */
    private String videoId;

    /**
     * Parallel to tabTitles: index i of each array refers to the same tab, and onViewCreated uses
     * index 0 of both for tracking the initial tab.
     */
    private SUBSECTION[] subsections = {
            SUBSECTION.VIDEONEWS,
            SUBSECTION.INFOGRAPHICS,
            SUBSECTION.TOPVIDEO,
            SUBSECTION.VIDEOFUN
    };

    private String[] tabTitles = {
            SUBSECTION.VIDEONEWS.getTabTitle(),
            SUBSECTION.INFOGRAPHICS.getTabTitle(),
            SUBSECTION.TOPVIDEO.getTabTitle(),
            SUBSECTION.VIDEOFUN.getTabTitle()
    };



    /**
     * Builds the fragment with the subsection to show and an optional video to open. The event
     * posted here reaches only instances that are already registered on the video bus. This new
     * instance registers later, in onStart, so it applies its own subsection in onViewCreated.
     */
    public static Video newInstance(SUBSECTION subsection, String videoId) {
        Video f = new Video();
        f.subsection = subsection;
        f.videoId = videoId;
        VideoEventBus.getEventBus().post(new VideoSuccessEvent(subsection, 0));
        return f;
    }

    /**
     * Page views built in onViewCreated and returned by VideoPagerAdapter.getView according to
     * pager position.
     */
    private List<View> pageViews = new ArrayList<>();

    @Subscribe
    public void onEvent(VideoSuccessEvent event) {
        Data.d("VideoSuccessEvent", " on Event");
        SUBSECTION section = (SUBSECTION) event.geVideoObject();
        if (pager != null && section != null) {
            pager.setCurrentItem(section.getTabPosition());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered guard keeps a second onStart without an onStop in between from
        // registering this instance twice.
        if (!VideoEventBus.getEventBus().isRegistered(this))
            VideoEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoEventBus.getEventBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        return view;
    }


    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // The button belongs to the activity layout, not to this fragment's view, so it may be
        // absent; every use below checks for null.
        floatingActionMenu = (FloatingActionButton)getActivity().findViewById(R.id.floating_action_menu_video);

        if (floatingActionMenu != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) floatingActionMenu.getLayoutParams();
            // Bottom margin = visible navigation bar height + the space_FAB_video dimension. For
            // example, a 48px bar plus 16px gives 64px, which keeps the button above the system
            // navigation bar.
            mlp.setMargins(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.space_FAB_video));
        }
    }

    @Override
    protected void onViewCreated() {
        // Calendar tabs start from the configured default endpoints until setMatchDay replaces
        // them.
        calendarUrlGoal = Data.getConfig(getActivity()).getVideoGoalUrl();
        calendarUrlHighligths = Data.getConfig(getActivity()).getHighlightsUrl();
        calendarUrlInfographics = Data.getConfig(getActivity()).getInfograficheUrl();

        isLoadingCalendar = true;

        Badge.getInstance().resetVideo();

        // The adapters are created before the base setup runs, so getAdapter and the per-page list
        // adapters are ready when the pager is built.
        pagerAdapter = new VideoPagerAdapter();
        videoNewsAdapter = new SATAdapter(getActivity(), SUBSECTION.VIDEONEWS).setColors(MaterialManager.get().getColors(SECTION.HOME.getName()));
        highlightAdapter = new HighLightAdapter(getActivity(), MaterialManager.get().getColors(SECTION.VIDEO.getName()));
        videoFunAdapter = new SATAdapter(getActivity(), SUBSECTION.VIDEOFUN).setColors(MaterialManager.get().getColors(SECTION.HOME.getName()));
        topVideoAdapter = new SATAdapter(getActivity(), SUBSECTION.TOPVIDEO).setColors(MaterialManager.get().getColors(SECTION.HOME.getName()));
        infographicsAdapter = new InfographicsAdapter(getActivity(), MaterialManager.get().getColors(SECTION.VIDEO.getName()));

        if (floatingActionMenu != null)
            floatingActionMenu.setOnClickListener(this);

        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        // Clearing matters when the view is recreated: without it the eight new views would be
        // appended after the old ones, and getView would keep returning the old views by position.
        if (pageViews.size() != 0) {
            pageViews.clear();
        }

        LayoutInflater li = LayoutInflater.from(this.getActivity().getApplicationContext());
        pageViews.add(li.inflate(R.layout.pager_video_videonews, null));
        pageViews.add(li.inflate(R.layout.pager_video_infographics, null));
        pageViews.add(li.inflate(R.layout.pager_video_topvideo, null));
        pageViews.add(li.inflate(R.layout.pager_video_videofun, null));
        pageViews.add(li.inflate(R.layout.pager_video_videogoal, null));
        pageViews.add(li.inflate(R.layout.pager_video_highlights, null));
        pageViews.add(li.inflate(R.layout.pager_video_dallarete, null));
        pageViews.add(li.inflate(R.layout.pager_video_worldnews, null));

        // The base setup runs only after pageViews is filled, so each page requested by position
        // finds its view.
        super.onViewCreated();

        // Tracking and stats are recorded for the first tab, index 0, before the pager is moved to
        // the requested subsection below.
        AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, SECTION.VIDEO, subsections);
        AnswerTrackingHelper.get().trackByFabric(SECTION.VIDEO.getMenuLabel(), tabTitles[0]);
        new StatsTask(SATApplication.getContext(), SECTION.VIDEO.getName(), subsections[0].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        if (pager != null && subsection != null) {
            pager.setCurrentItem(subsection.getTabPosition());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floating_action_menu_video: {
                if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.VIDEOGOAL.getTabTitle())) {
                    CalendarVideo.newInstance(getColors(0), matchdayGoal, SUBSECTION.VIDEOGOAL, isLoadingCalendar).show(getChildFragmentManager(), calendarTag);
                } else if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.HIGHLIGHT.getTabTitle())) {
                    CalendarVideo.newInstance(getColors(0), matchdayHighlights, SUBSECTION.HIGHLIGHT, isLoadingCalendar).show(getChildFragmentManager(), calendarTag);
                } else if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.INFOGRAPHICS.getTabTitle())) {
                    CalendarVideo.newInstance(getColors(0), matchdayInfographics, SUBSECTION.INFOGRAPHICS, isLoadingCalendar).show(getChildFragmentManager(), calendarTag);
                }
                break;
            }
        }
    }

    /**
     * Called with the URL of the matchday picked in the calendar. The URL goes into the field for
     * the current tab before getUrl is called at the end, so the new request uses the picked
     * matchday rather than the previous one.
     */
    public void setMatchDay(String url) {

        if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.VIDEOGOAL.getTabTitle())) {
            calendarUrlGoal = url;
            isLoadingCalendar = false;
        } else if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.HIGHLIGHT.getTabTitle())) {
            calendarUrlHighligths = url;
            isLoadingCalendar = false;
        } else if (getTabs()[pager.getCurrentItem()].equals(SUBSECTION.INFOGRAPHICS.getTabTitle())) {
            calendarUrlInfographics = url;
            isLoadingCalendar = false;
        }
        // Resetting the pager to its current item keeps the same tab; the reload below then shows
        // the refresh state until the listener clears it.
        pager.setCurrentItem(pager.getCurrentItem());
        setRefreshState(true);
        // setCall already attaches a listener for this tab; setListener sets another one for the
        // same tab index before the task runs on the thread pool.
        setCall().setListener(getTaskListener(pager.getCurrentItem())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl(pager.getCurrentItem()));
    }

    @Override
    protected String getUrl(int position) {
        String videoFragmentUrl = "";

        switch (getTabs()[position]) {
            case "News":
            default: {
                videoFragmentUrl = Data.getConfig(getActivity()).getVideoNewsUrl();
                break;
            }
            case "Goal": {
                videoFragmentUrl = calendarUrlGoal;
                break;
            }
            case "Highlights": {
                videoFragmentUrl = calendarUrlHighligths;
                break;
            }
            case "Infografiche": {
                videoFragmentUrl = calendarUrlInfographics;
                break;
            }
            case "Fun": {
                videoFragmentUrl = Data.getConfig(getActivity()).getVideoFunUrl();
                break;
            }
            case "Dalla rete": {
                videoFragmentUrl = Data.getConfig(getActivity()).getDallaRete();
                break;
            }
            case "World": {
                videoFragmentUrl = Data.getConfig(getActivity()).getWorldNews();
                break;
            }
            case "Top": {
                videoFragmentUrl = Data.getConfig(getActivity()).getTopVideoUrl();
                break;
            }
        }
        return videoFragmentUrl;
    }




    @Override
    public void onResume() {
        super.onResume();

        // The Handler is created on the thread that runs onResume, so the Runnable runs there too.
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            // After 500 ms the tab indicator is scrolled to the pager's current tab; the null
            // check covers a view that was torn down during the delay.
            public void run() {
            if(pager!=null)
                indicator.scrollToTab(pager.getCurrentItem(), 0);
            }
        };
        handler.postDelayed(r, 500);
    }

    /**
     * Shared with VideoPagerAdapter.getTabsTitles, so the pager, getUrl and the listener all read
     * tab positions from the same array.
     */
    public String[] getTabs() {
        return tabTitles;
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }



    /**
     * Looks up videoId in the cached list for the given subsection and opens it. Because the loops
     * do not break, the last entry with a matching id is the one opened. Infographics, news, goal,
     * highlight and fun items open through FragmentHelper with a bundle. Items from the net and
     * world news start YouTubePlayerActivity. When DIALOG is true, a missing item shows the
     * unpublished dialog and videoId is cleared; when it is false, videoId is kept for a later
     * attempt. TOPVIDEO has no case here.
     */
    private void openSelectedVideo(SUBSECTION contentDetail, boolean DIALOG) {
        if (contentDetail != null) {
            if (videoId != null) {
                Bundle o = null;

                switch (contentDetail) {
                    case INFOGRAPHICS: {
                        HomeInfographic infographicsVideo = null;
                        for (InfographicsListBean infographicsListBean : Data.infographics) {
                            for (HomeInfographic infographic : infographicsListBean.getVideoList()) {
                                if (infographic.getVideoId() != null && infographic.getVideoId().equals(videoId))
                                    infographicsVideo = infographic;
                            }
                        }
                        if (infographicsVideo != null) {
                            o = BundleManager.get().createBundleInfographics(infographicsVideo);
                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, ((SATActivity) getActivity()).getSupportFragmentManager());
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case FROMNET: {
                        YouTubeVideo youtubevideo = null;
                        for (YouTubeVideo video : Data.dallaRete) {
                            if (video.getId() != null && video.getId().equals(videoId))
                                youtubevideo = video;
                        }
                        if (youtubevideo != null) {
                            ChromeCastVideo castVideo = new ChromeCastVideo(youtubevideo.getTitle(), youtubevideo.getDescription(), youtubevideo.getId(), youtubevideo.getTeamId(), youtubevideo.getThumbnail());
                            // Extras passed to the player: the raw id, the title and a
                            // ChromeCastVideo built from the same item.
                            Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                            intent.putExtra("video_id", youtubevideo.getId());
                            intent.putExtra("title", youtubevideo.getTitle());
                            intent.putExtra("video", castVideo);
                            getActivity().startActivity(intent);
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case WORLDNEWS: {
                        YouTubeVideo youtubevideo = null;
                        for (YouTubeVideo video : Data.worldNews) {
                            if (video.getId() != null && video.getId().equals(videoId))
                                youtubevideo = video;
                        }
                        if (youtubevideo != null) {
                            ChromeCastVideo castVideo = new ChromeCastVideo(youtubevideo.getTitle(), youtubevideo.getDescription(), youtubevideo.getId(), youtubevideo.getTeamId(), youtubevideo.getThumbnail());
                            Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                            intent.putExtra("video_id", youtubevideo.getId());
                            intent.putExtra("title", youtubevideo.getTitle());
                            intent.putExtra("video", castVideo);
                            getActivity().startActivity(intent);
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case VIDEONEWS: {
                        VideoNewsBean newsVideo = null;
                        for (VideoNewsBean newsBean : Data.videoNews) {
                            if (newsBean.getVideoId() != null && newsBean.getVideoId().equals(videoId))
                                newsVideo = newsBean;
                        }
                        if (newsVideo != null) {
                            o = BundleManager.get().createBundleVideonews(newsVideo);
                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, getActivity().getSupportFragmentManager());
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case VIDEOGOAL: {
                        VideoGoalBean goalBean = null;
                        for (VideoGoalListBean listBean : Data.videoGoal) {
                            for (VideoGoalBean goal : listBean.getVideogoalList()) {
                                if (goal.getVideoId() != null && goal.getVideoId().equals(videoId))
                                    goalBean = goal;
                            }
                        }
                        if (goalBean != null) {
                            o = BundleManager.get().createBundleVideoGoal(goalBean);
                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, getActivity().getSupportFragmentManager());
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case HIGHLIGHT: {
                        HighlightBean highlightBean = null;
                        for (HighLightListBean listBean : Data.highlights) {
                            for (HighlightBean highlight : listBean.getVideoList()) {
                                if (highlight.getVideoId() != null && highlight.getVideoId().equals(videoId))
                                    highlightBean = highlight;
                            }
                        }
                        if (highlightBean != null) {
                            o = BundleManager.get().createBundleHighlights(highlightBean);
                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, getActivity().getSupportFragmentManager());
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                    case VIDEOFUN: {
                        VideoNewsBean newsVideo = null;
                        for (VideoNewsBean newsBean : Data.videoFun) {
                            if (newsBean.getVideoId() != null && newsBean.getVideoId().equals(videoId))
                                newsVideo = newsBean;
                        }
                        if (newsVideo != null) {
                            o = BundleManager.get().createBundleVideonews(newsVideo);
                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, getActivity().getSupportFragmentManager());
                        } else {
                            if (DIALOG)
                                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                        }
                        if (DIALOG)
                            videoId = null;
                        break;
                    }
                }
            }
        }
        // Cleared on every call, even when nothing is opened. Each refresh listener branch checks
        // subsection before calling this method, so a pending open is tried at most once.
        subsection = null;
    }



    @Override
    public String getTitle() {
        return SECTION.VIDEO.getMenuLabel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The button belongs to the activity, so it is hidden here when this fragment's view goes
        // away.
        floatingActionMenu.setVisibility(View.GONE);
    }



    @Override
    protected EngTask setCall() {
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabTaskListener getTaskListener(int currentTab) {
        return new RefreshTaskListener(currentTab);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.VIDEO, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors(int position) {
        return MaterialManager.get().getColors(SECTION.VIDEO.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video;
    }

    /**
     * Receives the parsed ContentData for the tab index given at creation. It puts the matching
     * list into the shared Data fields and then updates the adapter and the pending open for that
     * tab.
     */
    class RefreshTaskListener extends TabTaskListener {

        public RefreshTaskListener(int i) {
            super(i);
        }

        @Override
        public void onRefreshTaskSuccess(Object result, Type contentDataType, int i, boolean isTablet) {
            if (getActivity() != null) {
                // The tab index passed to the task selects the branch by title, so the result is
                // stored for the tab that made the request, even if the user has switched tabs
                // since.
                switch (getTabs()[i]) {
                    case "Highlights": {
                        ContentData contentData = ((ContentData) result);
                        Data.highlights = contentData.getMatchdayVideoList();

                        if (Data.highlights.size() != 0) {
                            // A first matchday id of -1 means no matchday is set on the list. The
                            // id then comes from the first calendar entry, if any. Otherwise it is
                            // the number as text; for example, 12 gives "12".
                            if (Data.highlights.get(0).getMatchdayId() == -1) {
                                if (Data.calendarListVideo!=null && Data.calendarListVideo.size()!=0)
                                    matchdayHighlights = Data.calendarListVideo.get(0).getId();
                            } else {
                                matchdayHighlights = "" + Data.highlights.get(0).getMatchdayId();
                            }
                        }

                        if (highlightAdapter != null) {
                            highlightAdapter.notifyDataSetChanged();
                        }
                        // The adapter is set again after notifyDataSetChanged so the list is bound
                        // even when it was found before the adapter held data.
                        if (refreshListHighlights != null && highlightAdapter!=null) {
                            refreshListHighlights.setAdapter(highlightAdapter);
                        }

                        // If the fragment was created to open a highlight, the lookup now runs
                        // against the list just stored, and the dialog is allowed when the video
                        // is missing.
                        if (subsection == SUBSECTION.HIGHLIGHT)
                            openSelectedVideo(subsection, true);

                        break;
                    }
                    case "News": {
                        ContentData contentData = ((ContentData) result);
                        Data.videoNews = contentData.getVideonewsList();

                        if (videoNewsAdapter != null) {
                            videoNewsAdapter.setCarouselableList(Data.videoNews);
                            videoNewsAdapter.notifyDataSetChanged();
                        }

                        if (subsection == SUBSECTION.VIDEONEWS)
                            openSelectedVideo(subsection, true);

                        break;
                    }
                    case "Infografiche": {
                        ContentData contentData = ((ContentData) result);
                        Data.infographics = contentData.getMatchdayInfographicsList();

                        if (Data.infographics != null && Data.infographics.size() != 0) {
                            // The string concatenation turns the numeric matchday id of the first
                            // list into text, the same way as for highlights.
                            matchdayInfographics = "" + Data.infographics.get(0).getMatchdayId();
                        }

                        if (infographicsAdapter != null) {
                            infographicsAdapter.notifyDataSetChanged();
                        }

                        if (refreshListInfografiche != null && infographicsAdapter!=null) {
                            refreshListInfografiche.setAdapter(infographicsAdapter);
                        }

                        if (subsection == SUBSECTION.INFOGRAPHICS)
                            openSelectedVideo(subsection, true);

                        break;
                    }
                    case "Top": {
                        ContentData contentData = ((ContentData) result);
                        Data.topVideo = contentData.getTopVideoList();

                        if (topVideoAdapter != null) {
                            topVideoAdapter.setCarouselableList(Data.topVideo);
                            topVideoAdapter.notifyDataSetChanged();
                        }

                        if (subsection == SUBSECTION.TOPVIDEO)
                            openSelectedVideo(subsection, true);

                        break;
                    }
                    case "Fun": {
                        ContentData contentData = ((ContentData) result);
                        Data.videoFun = contentData.getVideofunList();

                        if (videoFunAdapter != null) {
                            videoFunAdapter.setCarouselableList(Data.videoFun);
                            videoFunAdapter.notifyDataSetChanged();
                        }

                        if (subsection == SUBSECTION.VIDEOFUN)
                            openSelectedVideo(subsection, true);

                        break;
                    }
                }
                // The refresh indicator is cleared after any result handled while the fragment is
                // attached, whether or not the tab matched a branch.
                setRefreshState(false);
            }
        }
        @Override
        protected void onRefreshTaskError() {
        }
    }

    /**
     * Pager adapter over the prebuilt pageViews: each page is taken by position, and the
     * fragment's adapter is attached to its RecyclerView.
     */
    class VideoPagerAdapter extends TabPagerLocalAdapter {

        @Override
        protected View getView(int position) {
            View v = Video.this.pageViews.get(position);

            switch (getTabsTitles()[position]) {
                case "News": {
                    refreshListVideoNews = (RecyclerView) v.findViewById(R.id.list);
                    videoNewsAdapter.notifyDataSetChanged();
                    refreshListVideoNews.setAdapter(videoNewsAdapter);
                    // setLayoutManager is a helper inherited from the base tab fragment, called
                    // with the list, 3 and null.
                    setLayoutManager(refreshListVideoNews, 3, null);
                    break;
                }
                case "Infografiche": {
                    refreshListInfografiche = (RecyclerView) v.findViewById(R.id.list);

                    // getResources needs an attached fragment, so the layout manager is set only
                    // while isAdded() is true.
                    if (isAdded()) {
                        if (getResources().getBoolean(R.bool.isTablet)) {
                            // On tablets the list uses a vertical grid of three columns (1 is
                            // RecyclerView's vertical orientation). The adapter receives the same
                            // manager.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, 1, false);
                            infographicsAdapter.setLayoutManager(gridLayoutManager);
                            refreshListInfografiche.setLayoutManager(gridLayoutManager);
                        } else {
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            refreshListInfografiche.setLayoutManager(mLayoutManager);
                        }
                    }

                    refreshListInfografiche.setAdapter(infographicsAdapter);

                    // Clicking an infographic opens its detail from the item itself, without going
                    // through videoId.
                    infographicsAdapter.setOnItemClickListener(new InfographicsAdapter.OnExpandedItemClickListener() {
                        @Override
                        public void onItemClick(View view, HomeInfographic infographicsVideo) {
                            if (infographicsVideo != null) {
                                Bundle o = BundleManager.get().createBundleInfographics(infographicsVideo);
                                FragmentHelper.manageVideoPointer((SATActivity) getActivity(), o, ((SATActivity) getActivity()).getSupportFragmentManager());
                            }
                        }
                    });

                    break;
                }
                case "Top": {
                    refreshListTop = (RecyclerView) v.findViewById(R.id.list);
                    topVideoAdapter.notifyDataSetChanged();
                    refreshListTop.setAdapter(topVideoAdapter);
                    setStaggeredGridLayoutManager(refreshListTop, 3);
                    break;
                }
                case "Fun": {
                    refreshListFun = (RecyclerView) v.findViewById(R.id.list);
                    videoFunAdapter.notifyDataSetChanged();
                    refreshListFun.setAdapter(videoFunAdapter);
                    setStaggeredGridLayoutManager(refreshListFun, 3);
                    break;
                }
            }
            return v;
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Returning POSITION_NONE marks every page as changed, so a notifyDataSetChanged on
            // the pager rebuilds all pages and getView runs again for each one.
            return POSITION_NONE;
        }

        @Override
        public String[] getTabsTitles() {
            return Video.this.getTabs();
        }
    }
}
