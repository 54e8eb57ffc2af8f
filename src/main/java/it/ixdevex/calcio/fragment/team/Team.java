/*
 * Shows one football team's content in a five-tab pager: video, news, calendar, players and stats.
 * The order of tabTitles fixes the tab positions 0 to 4, and getUrl, TeamPagerAdapter.getView and
 * TeamTaskListener.onRefreshTaskSuccess all switch on those same positions. setCall builds a JSON
 * task that parses a ContentData for the current tab. Its listener stores the result in static
 * Data fields, using the myTeam* fields when favourite is true and the team* fields otherwise. It
 * then binds that result to the adapters and lists that getView last created. A targetId handed in
 * by newInstance or track is used once after news or video loads, to open that item directly.
 * While started, the fragment listens on TeamEventBus for TeamSuccessEvent and moves the pager to
 * the tab that event names.
 */
package it.ixdevex.calcio.fragment.team;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.YouTubePlayerActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.MyTeamVideoAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaCalendarioAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamPlayerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsGridAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsHeatmapAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsListAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.chromecast.ChromeCastVideo;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.match.Player;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.team.Players;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.VideoBean;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.Utils.VideoBeanUtils;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Team extends TabFragment {

    /**
     * Cards shown in place of the player list or the stats when a response has no usable data.
     * dataNotAvailableText is assigned by both the players tab and the stats tab in getView, so it
     * points at the text view of whichever of those two tabs was inflated last.
     */
    private CardView playersNotAvailableCard, statsNotAvailableCard;
    private TextView dataNotAvailableText;
    private RecyclerView playersList;
    private TeamPlayerAdapter playerAdapter;
    /**
     * Id of a news item or video to open as soon as its tab has loaded. It is set by newInstance
     * and track. openNewsById always clears it, and openVideoById clears it only when called with
     * fromSubsection true.
     */
    private String targetId;

    //stats
    private TeamStatsAdapter statsAdapter;
    /**
     * Three-column tablet stats layout (R.id.raw). The tablet branch of the stats success handler
     * shows or hides it.
     */
    private LinearLayout statsContainer;
    /**
     * The heatmap, grid and list adapters are created only in the tablet branch of getView case 4,
     * so they stay null on phones.
     */
    private TeamStatsHeatmapAdapter heatmapAdapter;
    private TeamStatsGridAdapter gridAdapter;
    private TeamStatsListAdapter listAdapter;
    /**
     * statsList is the single phone stats list. The other three lists are the tablet columns found
     * as container_col1 to container_col3.
     */
    private RecyclerView statsList, heatmapList, gridList, statsListColumn;

    /**
     * Called by TeamEventBus for each posted TeamSuccessEvent while this fragment is registered.
     * The event's team object must be a SUBSECTION or null, because the cast throws on any other
     * type. Its getTabPosition picks the pager page.
     */
    @Subscribe
    public void onEvent(TeamSuccessEvent teamSuccessEvent){

        Data.d("TeamSuccessEvent", " on Event");

        SUBSECTION objectTeam = (SUBSECTION) teamSuccessEvent.getTeamObject();

        // The pager may not exist yet when an event arrives. A null subsection is ignored in the
        // same way.
        if (pager != null && objectTeam != null) {
            pager.setCurrentItem(objectTeam.getTabPosition());
        }

    }

    /**
     * Events are received only between onStart and onStop, because registration happens here and
     * onStop undoes it.
     */
    @Override
    public void onStart() {
        super.onStart();
        TeamEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TeamEventBus.getEventBus().unregister(this);
    }

    /* CONFIG */
    private it.ixdevex.calcio.Bean.config.Team teamConfig;
    /* --------------------------------------------------- */
    /* adapters */
    private SATAdapter newsAdapter;
    /**
     * Adapters for the calendar and video tabs. They are first built in onViewCreated and rebuilt
     * each time getView inflates their tab.
     */
    private SerieaCalendarioAdapter calendarAdapter;
    private MyTeamVideoAdapter videoAdapter;
    /* --------------------------------------------------- */


    /* --------------------------------------------------- */
    /* tabs */
    private String[] tabTitles = {
            SUBSECTION.TEAM_VIDEO.getTabTitle(),
            SUBSECTION.TEAM_NEWS.getTabTitle(),
            SUBSECTION.TEAM_CALENDAR.getTabTitle(),
            SUBSECTION.TEAM_PLAYERS.getTabTitle(),
            SUBSECTION.TEAM_STATS.getTabTitle()};
    /* --------------------------------------------------- */

    public static Team newInstance(it.ixdevex.calcio.Bean.config.Team team, SUBSECTION current, String target) {

        // Builds the fragment with favourite forced to true, whatever the caller's intent. The
        // overload below lets the caller choose.
        Team fragment = new Team();
        fragment.teamConfig = team;
        fragment.subsection = current;
        fragment.targetId = target;
        fragment.favourite = true;

        // This event goes to Team instances that are already started. The fragment built here
        // registers only in its own onStart, so it does not receive the event. It opens its
        // requested tab in onViewCreated instead.
        TeamEventBus.getEventBus().post(new TeamSuccessEvent(current, 0));

        return fragment;
    }

    public static Team newInstance(it.ixdevex.calcio.Bean.config.Team team, SUBSECTION current, String target, boolean isFavourite) {

        Team fragment = new Team();
        fragment.teamConfig = team;
        fragment.subsection = current;
        fragment.targetId = target;
        // Same setup as the first overload, except that the favourite flag comes from the caller.
        fragment.favourite = isFavourite;

        TeamEventBus.getEventBus().post(new TeamSuccessEvent(current, 0));

        return fragment;
    }

    /**
     * Maps a tab position to the URL loaded for it. For example, 3 gives the players URL. Position
     * 0 and any value outside 1 to 4 fall to the default and give the video URL. With no
     * teamConfig there is nothing to load, so the result is null.
     */
    @Override
    protected String getUrl(int tabPosition) {
        if(teamConfig != null){
            switch (tabPosition){
                case 1:
                    return teamConfig.getIndepthNewsUrl();
                case 2:
                    return teamConfig.getCalendarUrl();
                case 3:
                    return teamConfig.getPlayersUrl();
                case 4:
                    return teamConfig.getStatsTeamUrl();
                default:
                   return teamConfig.getVideoUrl();
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Favourite mode always re-reads the team from the saved preference, falling back to the
        // key "" when none is stored. This way the screen follows the user's current favourite
        // rather than the config passed to newInstance.
        if (favourite) {

            teamConfig = Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, ""));

            // Only DetailActivity and TopActivity are told to show the logo toolbar. Any other
            // host skips this step.
            if (getActivity() instanceof DetailActivity) {

                ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.FAVOURITE_TEAM);
            } else if (getActivity() instanceof TopActivity) {

                ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.FAVOURITE_TEAM);
            }
            // The host must be a SATActivity, because the cast throws otherwise. The logo is drawn
            // only when the toolbar, its image view and a team for the saved key all exist.
            if (((SATActivity)getActivity()).getToolbar() != null && ((SATActivity)getActivity()).getToolbar_image() != null && Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, ""))!= null) {
                SimpleDraweeView image_toolbar = ((SATActivity)getActivity()).getToolbar_image();

                // Medium logo URLs containing "juventus" get a white SRC_ATOP tint. Any other logo
                // gets its filter cleared, so the shared toolbar image does not keep a tint set
                // for a previous team.
                if(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMedium().contains("juventus")){
                    PorterDuffColorFilter filtro = new PorterDuffColorFilter(ContextCompat.getColor(getActivity(),R.color.white), PorterDuff.Mode.SRC_ATOP);
                    image_toolbar.getHierarchy().setActualImageColorFilter(filtro);
                }else{
                    image_toolbar.getHierarchy().setActualImageColorFilter(null);
                }

                // Loads the medium logo with a transparent placeholder, fits it centered and shows
                // it. onPause hides it again.
                FrescoManager.get().setImage(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMedium(), R.drawable.transparent, image_toolbar);
                image_toolbar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image_toolbar.setVisibility(View.VISIBLE);
            }
        } else {

            if (getActivity() instanceof DetailActivity) {

                ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
            } else if (getActivity() instanceof TopActivity) {

                ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
            }

            // The non-favourite branch needs teamConfig to be non-null before it touches the
            // toolbar.
            if (((SATActivity)getActivity()).getToolbar() != null && ((SATActivity)getActivity()).getToolbar_image() != null && teamConfig != null) {

                // Publishes the shown team's id in the shared Data.team field. The favourite
                // branch does not set this field.
                Data.team = teamConfig.getId();
                SimpleDraweeView image_toolbar = ((SATActivity)getActivity()).getToolbar_image();
                if(teamConfig.getMedium().contains("juventus")){
                    PorterDuffColorFilter filtro = new PorterDuffColorFilter(ContextCompat.getColor(getActivity(),R.color.white), PorterDuff.Mode.SRC_ATOP);
                    image_toolbar.getHierarchy().setActualImageColorFilter(filtro);
                }else{
                    image_toolbar.getHierarchy().setActualImageColorFilter(null);
                }

                FrescoManager.get().setImage(teamConfig.getMedium(), R.drawable.transparent, image_toolbar);
                image_toolbar.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image_toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up targetId in the news list that still holds the inserted ad banners: favouriteNews
     * in favourite mode, teamNewsList otherwise. That list is null until the first news response
     * arrives, which is why the news success handler calls this method only after assigning it.
     * The first matching id wins. A hit opens the news detail, and a miss shows the
     * unpublished-content dialog. Both paths clear targetId, so the request is handled once. A
     * null targetId makes the method do nothing.
     */
    private void openNewsById() {
        if (targetId != null) {
            IndepthnewsBean indepthnewsBean = null;
            if (favourite) {
                for (IndepthnewsBean news : favouriteNews) {
                    if (news.getId() != null && news.getId().equals(targetId)) {
                        indepthnewsBean = news;
                        break;
                    }
                }
            } else {
                for (IndepthnewsBean news : teamNewsList) {
                    if (news.getId() != null && news.getId().equals(targetId)) {
                        indepthnewsBean = news;
                        break;
                    }
                }
            }
            if (indepthnewsBean != null) {

                NavigationManager.openDetail(getActivity(), SECTION.NEWS, SUBSECTION.TEAM_NEWS, COMMAND.OPEN, indepthnewsBean.getId());
                targetId = null;
            }else {
                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                targetId = null;
            }
        }
    }

    /**
     * Looks up targetId in Data.myTeamVideo or Data.teamVideo. The loop has no break, so when two
     * videos share the id, the later one is used. A hit is converted to a VideoNewsBean bundle and
     * handed to FragmentHelper.manageVideoPointer. The unpublished dialog and the clearing of
     * targetId happen only when fromSubsection is true. With false, the target survives for a
     * later call.
     */
    private void openVideoById(boolean fromSubsection) {
        if (targetId != null) {
            VideoBean videoBean = null;
            if (favourite) {
                for (VideoBean video : Data.myTeamVideo) {
                    if (video.getVideoId() != null && video.getVideoId().equals(targetId)) {
                        videoBean = video;
                    }
                }
            } else {
                for (VideoBean video : Data.teamVideo) {
                    if (video.getVideoId() != null && video.getVideoId().equals(targetId)) {
                        videoBean = video;
                    }
                }
            }
            if (videoBean != null) {
                VideoNewsBean videoNewsBean = VideoBeanUtils.get().castVideoBeantoVideoNewsBean(videoBean);

                Bundle bundle = BundleManager.get().createBundleVideonews(videoNewsBean);

                FragmentHelper.manageVideoPointer(((SATActivity) getActivity()), bundle, getActivity().getSupportFragmentManager());
            }else if (fromSubsection){
                SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
            }
            if (fromSubsection) {
                targetId = null;
            }
        }
    }

    /**
     * Hides the toolbar logo that onResume made visible, so the logo does not stay on the next
     * screen. This line assumes getToolbar_image() is non-null.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((SATActivity) getActivity()).getToolbar_image().setVisibility(View.GONE);
    }

    /**
     * Builds the adapters for the current mode, tells the host which toolbar and FAB to show, and
     * records tracking and stats. It then jumps to the requested tab. getView later replaces these
     * adapters when it inflates each tab.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        Badge.getInstance().resetTeam();

        if (favourite) {
            // Favourite mode uses the TEAM_NEWS and TEAM_CALENDAR subsections. Non-favourite mode
            // uses TEAM_NEWS_NO_FAVOURITE and NOT_FAVOURITE_TEAM_CALENDAR, and its video adapter
            // takes an extra false flag.
            newsAdapter = new SATAdapter(getActivity(), SUBSECTION.TEAM_NEWS).setColors(getColors(1));
            calendarAdapter = new SerieaCalendarioAdapter(getActivity(), SUBSECTION.TEAM_CALENDAR, getColors(2));
            videoAdapter = new MyTeamVideoAdapter(getActivity(), getColors(0));
            playerAdapter = new TeamPlayerAdapter(getActivity(), getColors(0), favourite, teamConfig);

            if (getActivity() instanceof DetailActivity) {
                ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.FAVOURITE_TEAM);
                ((DetailActivity) getActivity()).visibilityFab(this);
            } else if (getActivity() instanceof TopActivity) {
                ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.FAVOURITE_TEAM);
                ((TopActivity) getActivity()).visibilityFab(this);
            }

            // Favourite tracking keys come from the saved preference. For example, a stored key of
            // "x" gives "team_x". The non-favourite branch uses the team name for tracking and the
            // team id for StatsTask instead.
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, "team_" + Preferences.getString(getContext(), PREFS.U_MYTEAM, ""), tabTitles);
            AnswerTrackingHelper.get().trackByFabric(SECTION.TEAM.getMenuLabel(), tabTitles[0], Preferences.getString(getContext(), PREFS.U_MYTEAM, ""));

            // Runs on THREAD_POOL_EXECUTOR, so this StatsTask runs alongside other AsyncTasks
            // instead of queueing behind them on the default serial executor. It reports the first
            // tab's title.
            new StatsTask(SATApplication.getContext(), "team_" + Preferences.getString(getContext(), PREFS.U_MYTEAM, ""), tabTitles[0]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            newsAdapter = new SATAdapter(getActivity(), SUBSECTION.TEAM_NEWS_NO_FAVOURITE).setColors(getColors(1));
            calendarAdapter = new SerieaCalendarioAdapter(getActivity(), SUBSECTION.NOT_FAVOURITE_TEAM_CALENDAR, getColors(2));
            videoAdapter = new MyTeamVideoAdapter(getActivity(), getColors(0), false);
            playerAdapter = new TeamPlayerAdapter(getActivity(), getColors(0), favourite, teamConfig);


            if (getActivity() instanceof DetailActivity) {

                ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
                ((DetailActivity) getActivity()).visibilityFab(this);
            } else if (getActivity() instanceof TopActivity) {

                ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
                ((TopActivity) getActivity()).visibilityFab(this);
            }

            // The non-favourite path dereferences teamConfig here, so that mode needs a non-null
            // config.
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, "team_" + teamConfig.getName(), tabTitles);
            AnswerTrackingHelper.get().trackByFabric(SECTION.TEAM.getMenuLabel(), tabTitles[0], teamConfig.getName());

            new StatsTask(SATApplication.getContext(), "team_" + teamConfig.getId(), tabTitles[0]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Attaches the video click listener to the adapter just built. The video success handler
        // and getView attach it again to later adapters.
        videoAdapter.setOnItemClickListener(videoClickListener);

        // Opens the tab of the subsection passed to newInstance or track, using its
        // getTabPosition.
        if (pager != null && subsection != null) {
            pager.setCurrentItem(subsection.getTabPosition());
        }
    }

    /**
     * The pager adapter that inflates each tab's view and builds its adapter.
     */
    @Override
    protected TabPagerLocalAdapter getAdapter() {

        return new TeamPagerAdapter();
    }

    /**
     * Uses the team name when one is known, and the fixed app label otherwise.
     */
    @Override
    public String getTitle() {
        if (teamConfig != null && teamConfig.getName() != null)
            return teamConfig.getName();
        return "TIM Football";
    }

    /**
     * Marks all five non-favourite caches as not yet refreshed before the task starts.
     * onTaskException uses these flags to decide what to clear. The task parses a ContentData and
     * reports to a listener bound to the current page, so the pager must already exist.
     */
    @Override
    protected EngTask setCall() {
        videoNeedsRefresh = true;
        newsNeedsRefresh = true;
        calendarNeedsRefresh = true;
        playersNeedsRefresh = true;
        statsNeedsRefresh = true;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    /**
     * Each listener keeps the tab position it was created for.
     */
    @Override
    protected TabFragment.TabTaskListener getTaskListener(int position) {
        return new TeamTaskListener(position);
    }

    /**
     * The drawer highlights the NEW_STATS entry, not a TEAM entry, while this screen is open.
     */
    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    /**
     * The position is ignored. Every tab gets the TEAM section palette from MaterialManager.
     */
    @Override
    public Colors getColors(int position) {
        return MaterialManager.get().getColors(SECTION.TEAM.getName());
    }


    /**
     * Set to true by setCall. A flag is cleared only when its tab's non-favourite response
     * succeeds. onTaskException clears the cached data of every flag still true. Successes in
     * favourite mode never change these flags.
     */
    private boolean videoNeedsRefresh = true;
    private boolean newsNeedsRefresh = true;
    private boolean calendarNeedsRefresh = true;
    private boolean playersNeedsRefresh = true;
    private boolean statsNeedsRefresh = true;

    /**
     * Listener che gestisce i task
     */
    class TeamTaskListener extends TabTaskListener {

        public TeamTaskListener(int pagerPosition) {
            super(pagerPosition);
        }

        /**
         * This callback leaves the views and cached data as they are.
         */
        @Override
        protected void onRefreshTaskError() {

        }

        /**
         * After the base handling, empties each non-favourite cache whose tab has not succeeded
         * since the last setCall. Lists are cleared and the statistic is set to null. For example,
         * if video already loaded but news failed, only news, calendar, players and stats are
         * emptied. The flags stay true, so a later exception clears the same caches again.
         */
        @Override
        public void onTaskException(Exception e) {
            super.onTaskException(e);
            if (videoNeedsRefresh) {
                Data.teamVideo.clear();
                videoNeedsRefresh = true;
            }
            if (newsNeedsRefresh) {
                Data.teamNews.clear();
                newsNeedsRefresh = true;
            }
            if (calendarNeedsRefresh) {
                Data.teamCalendar.clear();
                calendarNeedsRefresh = true;
            }
            if (playersNeedsRefresh) {
                Data.teamPlayers.clear();
                playersNeedsRefresh = true;
            }
            if (statsNeedsRefresh) {
                Data.teamStatistic = null;
                statsNeedsRefresh = true;
            }

        }

        /**
         * @param response       : gestito differentemente per ogni pagina
         * @param type
         * @param position
         * @param fromPersistent
         */
        @Override
        public void onRefreshTaskSuccess(Object response, Type type, int position, boolean fromPersistent) {
            // If the fragment is detached, nothing is stored or bound, and setRefreshState(false)
            // is also skipped.
            if (getActivity() != null) {
                switch (position) {
                    case 0:

                        if (favourite) {
                            // Replaces the favourite video cache with the new response list.
                            Data.myTeamVideo = ((ContentData) response).getVideoBeanList();

                            if (isAdded()) {
                                // On tablets, an empty list switches the video list to a
                                // one-column grid, and a non-empty one switches it back to the
                                // three-column layout. Phones keep whatever layout getView set.
                                if (Data.myTeamVideo.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                    videoList.setLayoutManager(manager);
                                } else if (Data.myTeamVideo.size() > 0 && (getResources().getBoolean(R.bool.isTablet))) {

                                    setLayoutManager(videoList, 3, null);
                                }
                            }

                        } else {

                            // Marks the non-favourite video cache as refreshed, so a later task
                            // exception will not clear it.
                            videoNeedsRefresh = false;
                            Data.teamVideo = ((ContentData) response).getVideoBeanList();

                            if (isAdded()) {
                                if (Data.teamVideo.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                    videoList.setLayoutManager(manager);
                                } else if (Data.teamVideo.size() > 0 && (getResources().getBoolean(R.bool.isTablet))) {

                                    setLayoutManager(videoList, 3, null);
                                }
                            }
                        }

                        if (videoAdapter != null) {

                            // The adapter is told the load has finished before it is notified. The
                            // click listener and the adapter are then re-attached to whatever
                            // video list getView last inflated.
                            videoAdapter.setTaskFinished(true);
                            videoAdapter.notifyDataSetChanged();
                            videoAdapter.setOnItemClickListener(videoClickListener);
                            if (videoList != null) {

                                videoList.setAdapter(videoAdapter);
                            }
                        }

                        // A target video is opened only when the requested subsection is the video
                        // tab. Loads of this tab for other subsections leave targetId alone.
                        if (subsection == SUBSECTION.TEAM_VIDEO) {
                            openVideoById(true);
                        }
                        break;
                    case 1:

                        if (favourite) {

                            // Data.myTeamNews keeps the raw list. favouriteNews is the copy
                            // returned by setBannerNews with ad entries inserted, and only that
                            // copy reaches the adapter and openNewsById.
                            Data.myTeamNews = ((ContentData) response).getIndepthnewsList();

                            favouriteNews = AdvGoogleHelper.get().setBannerNews(getContext(), Data.myTeamNews);
                            newsAdapter.setCarouselableList(favouriteNews);

                            // On tablets, an empty news list switches to a single-column grid.
                            // Non-empty lists keep the layout chosen in getView.
                            if (isAdded() && favouriteNews.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                newsList.setLayoutManager(manager);

                            }

                        } else {

                            // Non-favourite news follows the same path, storing its banner copy in
                            // teamNewsList and marking news as refreshed.
                            newsNeedsRefresh = false;
                            Data.teamNews = ((ContentData) response).getIndepthnewsList();
                            teamNewsList = AdvGoogleHelper.get().setBannerNews(getContext(), Data.teamNews);
                            newsAdapter.setCarouselableList(teamNewsList);

                            if (isAdded() && teamNewsList.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                newsList.setLayoutManager(manager);

                            }
                        }

                        if (newsAdapter != null) {

                            newsAdapter.notifyDataSetChanged();

                            if (newsList != null) {
                                newsList.setAdapter(newsAdapter);
                            }
                        }
                        // Unlike video, news checks for a target after every news load, whichever
                        // subsection was requested. openNewsById does nothing when no target is
                        // pending.
                        openNewsById();
                        break;

                    case 2:

                        if (favourite) {

                            // Stores the favourite calendar matches.
                            Data.myTeamCalendar = ((ContentData) response).getMatches();

                            if (isAdded()) {
                                // Only a tablet with no matches gets a one-column grid. Every
                                // other case, including every phone, gets the three-column setup.
                                if (Data.myTeamCalendar.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                    calendarList.setLayoutManager(manager);
                                } else {

                                    setLayoutManager(calendarList, 3, null);
                                }
                            }

                        } else {

                            // Marks the non-favourite calendar as refreshed before storing its
                            // matches, then applies the same layout rule.
                            calendarNeedsRefresh = false;
                            Data.teamCalendar = ((ContentData) response).getMatches();

                            if (isAdded()) {
                                if (Data.teamCalendar.size() == 0 && (getResources().getBoolean(R.bool.isTablet))) {
                                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                    calendarList.setLayoutManager(manager);
                                } else {

                                    setLayoutManager(calendarList, 3, null);
                                }
                            }
                        }

                        if (calendarAdapter != null) {

                            // The calendar adapter is marked finished and notified, then
                            // re-attached to the current calendar list.
                            calendarAdapter.setTaskFinished(true);
                            calendarAdapter.notifyDataSetChanged();

                            if (calendarList != null) {
                                calendarList.setAdapter(calendarAdapter);
                            }
                        }

                        break;

                    case 3:

                        // Empties the shared player index, so after this response it holds only
                        // this team's players, in both modes.
                        if(Data.listDetailPlayer.size() != 0){
                            Data.listDetailPlayer.clear();
                        }

                        if (favourite) {
                            Data.myTeamPlayers = ((ContentData) response).getTeamPlayers();
                            // A non-empty squad list shows the player list and hides the
                            // unavailable card.
                            if(Data.myTeamPlayers != null && Data.myTeamPlayers.size() > 0) {
                                if (playersList != null) {
                                    playersList.setVisibility(View.VISIBLE);
                                }
                                if (playersNotAvailableCard != null) {
                                    playersNotAvailableCard.setVisibility(View.GONE);
                                }

                                if (Data.myTeamPlayers.size() != 0) {

                                    // Flattens every squad into Data.listDetailPlayer, keyed by
                                    // player id, and skips players with no id. For example, two
                                    // squads of 11 and 3 players with one id missing give 13
                                    // entries.
                                    for (Players squad : Data.myTeamPlayers) {
                                        for (Player player : squad.getPlayers()) {
                                            if (player.getPlayerId() != null ) {
                                                it.ixdevex.calcio.Bean.team.Player playerDetail = new it.ixdevex.calcio.Bean.team.Player();
                                                playerDetail.setKey(player.getPlayerId());
                                                playerDetail.setName(player.getName());
                                                Data.listDetailPlayer.add(playerDetail);
                                            }
                                        }
                                    }
                                }
                            }else{
                                // With no squads, the list is hidden and the card shows the
                                // configured "data not received" message. Without one, it shows
                                // the Italian fallback text.
                                if (playersList != null) {
                                    playersList.setVisibility(View.GONE);
                                }
                                if (playersNotAvailableCard != null) {

                                    if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                                        dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                    }else{
                                        dataNotAvailableText.setText("Dati non disponibili");
                                    }
                                    playersNotAvailableCard.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Non-favourite players follow the same rules, marking players as
                            // refreshed and storing the result in Data.teamPlayers.
                            playersNeedsRefresh = false;
                            Data.teamPlayers = ((ContentData) response).getTeamPlayers();

                            if(Data.teamPlayers != null && Data.teamPlayers.size() > 0) {

                                if (playersList != null) {
                                    playersList.setVisibility(View.VISIBLE);
                                }
                                if(playersNotAvailableCard != null) {
                                    playersNotAvailableCard.setVisibility(View.GONE);
                                }

                                if (Data.teamPlayers.size() != 0) {

                                    for (Players squad : Data.teamPlayers) {
                                        for (Player player : squad.getPlayers()) {
                                            if (player.getPlayerId() != null) {
                                                it.ixdevex.calcio.Bean.team.Player playerDetail = new it.ixdevex.calcio.Bean.team.Player();
                                                playerDetail.setKey(player.getPlayerId());
                                                playerDetail.setName(player.getName());
                                                Data.listDetailPlayer.add(playerDetail);
                                            }
                                        }
                                    }

                                }
                            }else {

                                if (playersList != null) {
                                    playersList.setVisibility(View.GONE);
                                }

                                if (playersNotAvailableCard != null){
                                    if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                                        dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                    }else{
                                        dataNotAvailableText.setText("Dati non disponibili");
                                    }
                                    playersNotAvailableCard.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // A new click listener is installed on every players load, replacing the
                        // previous one.
                        if (playerAdapter != null) {
                            playerAdapter.notifyDataSetChanged();
                            if (playersList != null) {
                                playersList.setAdapter(playerAdapter);
                            }
                            playerAdapter.setOnItemClickListener(new TeamPlayerAdapter.OnExpandedItemClickListener() {
                                @Override
                                public void onItemClick(View view, Player player) {

                                    // Builds the detail id as teamId_playerId. For example, team
                                    // "12" and player "345" give "12_345". A missing team id,
                                    // player or player id shows a toast instead.
                                    if (teamConfig.getId() != null && (player != null && player.getPlayerId() != null)) {
                                        String idPlayer = teamConfig.getId() + "_" + player.getPlayerId();

                                        // On tablets, a "Coach" role opens the COACH detail and
                                        // every other role opens PLAYER_SINGLE. On phones every
                                        // player opens the PLAYER detail, whatever the role.
                                        if (isAdded() && getActivity() != null && getActivity().getResources().getBoolean(R.bool.isTablet)) {

                                            if (player.getRole() != null && player.getRole().equals("Coach")) {

                                                NavigationManager.openDetail(getActivity(), SECTION.TEAM, SUBSECTION.COACH, COMMAND.OPEN, idPlayer);
                                            } else {

                                                NavigationManager.openDetail(getActivity(), SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, idPlayer);
                                            }
                                        } else {

                                            NavigationManager.openDetail(getActivity(), SECTION.TEAM, SUBSECTION.PLAYER, COMMAND.OPEN, idPlayer);
                                        }
                                    } else {
                                        ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getStatsPlayerNotAvaiable());
                                    }
                                }
                            });
                        }
                        break;
                    case 4:

                        // The tablet and phone stats layouts accept data by different rules.
                        // Tablets need all four parts (heatmaps, stats, goal stats, percentage
                        // stats) to be non-null. Phones need at least one. For example, a response
                        // with only stats fills the phone list but shows the unavailable card on a
                        // tablet.
                        if (isAdded() && getResources().getBoolean(R.bool.isTablet)) {

                            if (favourite) {
                                // Stores the favourite statistic. When all four parts are present,
                                // the three-column container is shown, the card is hidden, and
                                // each tablet adapter receives the object.
                                Data.myTeamStatistic = ((ContentData) response).getTeam();
                                if(Data.myTeamStatistic != null && Data.myTeamStatistic.getHeatmaps() != null && Data.myTeamStatistic.getStats() != null && Data.myTeamStatistic.getGoalStats() != null && Data.myTeamStatistic.getPercentageStats() != null) {
                                    if (statsContainer != null) {
                                        statsContainer.setVisibility(View.VISIBLE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        statsNotAvailableCard.setVisibility(View.GONE);
                                    }
                                    if (Data.myTeamStatistic.getHeatmaps() == null) {
                                        heatmapList.setVisibility(View.GONE);
                                    } else {
                                        heatmapList.setVisibility(View.VISIBLE);
                                        heatmapAdapter.addStatisticObj(Data.myTeamStatistic);
                                    }
                                    gridAdapter.addStatisticObj(Data.myTeamStatistic);
                                    listAdapter.addStatisticObj(Data.myTeamStatistic);
                                }else{
                                    if (statsContainer != null) {
                                        statsContainer.setVisibility(View.GONE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                                            dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                        }else{
                                            dataNotAvailableText.setText("Dati non disponibili");
                                        }
                                        statsNotAvailableCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Marks the non-favourite stats as refreshed, then applies the
                                // same all-four-parts rule, feeding all three tablet adapters.
                                statsNeedsRefresh = false;
                                Data.teamStatistic = ((ContentData) response).getTeam();
                                if(Data.teamStatistic != null && Data.teamStatistic.getHeatmaps() != null && Data.teamStatistic.getStats() != null && Data.teamStatistic.getGoalStats() != null && Data.teamStatistic.getPercentageStats() != null) {
                                    if (statsContainer != null) {
                                        statsContainer.setVisibility(View.VISIBLE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        statsNotAvailableCard.setVisibility(View.GONE);
                                    }
                                    heatmapAdapter.addStatisticObj(Data.teamStatistic);
                                    gridAdapter.addStatisticObj(Data.teamStatistic);
                                    listAdapter.addStatisticObj(Data.teamStatistic);
                                }else{
                                    if (statsContainer != null) {
                                        statsContainer.setVisibility(View.GONE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        if (Data.getConfig(getContext()) != null && Data.getConfig(getContext()).getMessages() != null && Data.getConfig(getContext()).getMessages().getDataNotReceived() != null) {
                                            dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                        } else {
                                            dataNotAvailableText.setText("Dati non disponibili");
                                        }
                                        statsNotAvailableCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                            // Notifies and re-attaches the three tablet adapters only when all
                            // three exist. getView creates them only on tablets.
                            if (heatmapAdapter != null && gridAdapter != null && listAdapter != null) {
                                heatmapAdapter.notifyDataSetChanged();
                                gridAdapter.notifyDataSetChanged();
                                listAdapter.notifyDataSetChanged();
                                if (heatmapList != null) {
                                    heatmapList.setAdapter(heatmapAdapter);
                                }
                                if (gridList != null) {
                                    gridList.setAdapter(gridAdapter);
                                }
                                if (statsListColumn != null) {
                                    statsListColumn.setAdapter(listAdapter);
                                }
                            }

                        } else {
                            if (favourite) {
                                Data.myTeamStatistic = ((ContentData) response).getTeam();
                                // Phone rule: at least one non-null part is enough to show the
                                // single stats list and give the object to statsAdapter.
                                if(Data.myTeamStatistic != null && (Data.myTeamStatistic.getHeatmaps() != null || Data.myTeamStatistic.getStats() != null || Data.myTeamStatistic.getGoalStats() != null || Data.myTeamStatistic.getPercentageStats() != null)) {
                                    if (statsList != null) {
                                        statsList.setVisibility(View.VISIBLE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        statsNotAvailableCard.setVisibility(View.GONE);
                                    }
                                    if (statsAdapter != null) {
                                        statsAdapter.addStatisticObj(Data.myTeamStatistic);
                                    }
                                }else {
                                    // With no usable part, the phone list is hidden and the card
                                    // shows the message.
                                    if (statsList != null) {
                                        statsList.setVisibility(View.GONE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                                            dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                        }else{
                                            dataNotAvailableText.setText("Dati non disponibili");
                                        }
                                        statsNotAvailableCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // Non-favourite phone stats use the same at-least-one rule and
                                // mark stats as refreshed.
                                statsNeedsRefresh = false;
                                Data.teamStatistic = ((ContentData) response).getTeam();
                                if(Data.teamStatistic != null && (Data.teamStatistic.getHeatmaps() != null || Data.teamStatistic.getStats() != null || Data.teamStatistic.getGoalStats() != null || Data.teamStatistic.getPercentageStats() != null)) {
                                    if (statsList != null) {
                                        statsList.setVisibility(View.VISIBLE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        statsNotAvailableCard.setVisibility(View.GONE);
                                    }
                                    if (statsAdapter != null) {
                                        statsAdapter.addStatisticObj(Data.teamStatistic);
                                    }
                                }else{
                                    if (statsList != null) {
                                        statsList.setVisibility(View.GONE);
                                    }
                                    if (statsNotAvailableCard != null) {
                                        if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                                            dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                                        }else{
                                            dataNotAvailableText.setText("Dati non disponibili");
                                        }
                                        statsNotAvailableCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // The phone adapter is notified and re-attached to the current stats
                            // list.
                            if (statsAdapter != null) {
                                statsAdapter.notifyDataSetChanged();
                                if (statsList != null) {
                                    statsList.setAdapter(statsAdapter);
                                }
                            }
                        }
                        break;
                }
                // Ends the refreshing state after any position, including positions that no case
                // handles.
                setRefreshState(false);
            }
        }
    }

    /**
     * Adapter per la gestione grafica della lista di pagine
     */
    class TeamPagerAdapter extends TabPagerLocalAdapter {

        /**
         * Only this fragment creates the pager adapter, through getAdapter.
         */
        private TeamPagerAdapter() {
            super();
        }

        /**
         * Returns the fragment's shared title array. Its order is the tab order used by getView
         * and the task listener.
         */
        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        /**
         * Alcune viste che rappresentano il contenuto di ogni tab vengono gestite con un RecyclerView;
         * La maggior parte di queste viste necessita di ulteriori modifiche al volo del layout manager
         * @param position : posizione del tab per il quale si chiede la view
         */
        @Override
        protected View getView(int position) {

            // Each call inflates a fresh page and builds a fresh adapter into the fragment field.
            // Success callbacks that arrive later therefore bind to the most recently inflated
            // page. Positions other than 0 to 4 return null.
            View view = null;

            switch (position) {
                case 0:

                    if (favourite) {

                        // The three-column layout is applied first. On tablets it is replaced by a
                        // one-column grid while the cached favourite videos are empty.
                        videoAdapter = new MyTeamVideoAdapter(getActivity(), getColors(0));
                        view = inflater.inflate(R.layout.pager_team_video, null);
                        videoList = ((RecyclerView)view.findViewById(R.id.list));
                        setLayoutManager(videoList, 3, null);

                        if (isAdded()) {

                            if (Data.myTeamVideo.size()==0 && (getResources().getBoolean(R.bool.isTablet))){
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                videoList.setLayoutManager(manager);
                            }else if(Data.myTeamVideo.size()>0 && (getResources().getBoolean(R.bool.isTablet))){

                                setLayoutManager(videoList, 3, null);
                            }
                        }

                        videoList.setAdapter(videoAdapter);
                        videoAdapter.setOnItemClickListener(videoClickListener);

                    } else {
                        // Non-favourite video always re-applies the three-column layout unless
                        // this is a tablet with an empty Data.teamVideo.
                        videoAdapter = new MyTeamVideoAdapter(getActivity(), getColors(0), false);
                        videoAdapter.setOnItemClickListener(videoClickListener);
                        view = inflater.inflate(R.layout.pager_team_video, null);
                        videoList = ((RecyclerView)view.findViewById(R.id.list));
                        setLayoutManager(videoList, 3, null);


                        if (isAdded()){
                            if ((Data.teamVideo.size()==0) && (getResources().getBoolean(R.bool.isTablet))){
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                videoList.setLayoutManager(manager);
                            }else {

                                setLayoutManager(videoList, 3, null);
                            }
                        }

                        videoList.setAdapter(videoAdapter);
                        videoAdapter.setOnItemClickListener(videoClickListener);
                    }
                    break;

                case 1:

                    // The news subsection depends on the mode, matching the choice made in
                    // onViewCreated.
                    if (favourite) {
                        newsAdapter = new SATAdapter(getActivity(), SUBSECTION.TEAM_NEWS).setColors(getColors(1));
                    } else {

                        newsAdapter = new SATAdapter(getActivity(), SUBSECTION.TEAM_NEWS_NO_FAVOURITE).setColors(getColors(1));
                    }
                    view = inflater.inflate(R.layout.pager_team_news, null);
                    newsList = ((RecyclerView)view.findViewById(R.id.list));

                    if (isAdded()) {
                        // Tablets of users who are not subscribed get the ad helper's news grid.
                        // Subscribed tablets and all phones get the standard three-column setup.
                        if (getActivity().getResources().getBoolean(R.bool.isTablet) && !ProvisioningUserCache.get().isSubscribed(getContext())) {
                            newsList.setLayoutManager(AdvGoogleHelper.get().getTabletNewsGridLayoutManager(getActivity()));
                        } else {
                            setLayoutManager(newsList, 3, null);
                        }
                    }

                    newsList.setAdapter(newsAdapter);
                    break;

                case 2:
                    if (favourite) {
                        // The calendar reuses the pager_team_video layout and gets
                        // calendarClickListener. Its tablet rule follows the cached favourite
                        // matches: one column when there are none, three columns otherwise.
                        calendarAdapter = new SerieaCalendarioAdapter(getActivity(), SUBSECTION.TEAM_CALENDAR, getColors(2));
                        view = inflater.inflate(R.layout.pager_team_video, null);
                        calendarList = ((RecyclerView)view.findViewById(R.id.list));

                        setLayoutManager(calendarList, 3, null);

                        if (isAdded()) {
                            if (Data.myTeamCalendar.size()==0 && (getResources().getBoolean(R.bool.isTablet))){
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                calendarList.setLayoutManager(manager);
                            }else if(Data.myTeamCalendar.size()>0 && (getResources().getBoolean(R.bool.isTablet))){

                                setLayoutManager(calendarList, 3, null);
                            }
                        }

                        calendarList.setAdapter(calendarAdapter);
                        calendarAdapter.setOnItemClickListener(calendarClickListener);
                    } else {
                        // The non-favourite calendar applies the same layout rules to
                        // Data.teamCalendar.
                        calendarAdapter = new SerieaCalendarioAdapter(getActivity(), SUBSECTION.NOT_FAVOURITE_TEAM_CALENDAR, getColors(2));
                        view = inflater.inflate(R.layout.pager_team_video, null);
                        calendarList = ((RecyclerView)view.findViewById(R.id.list));

                        setLayoutManager(calendarList, 3, null);

                        if (isAdded()){
                            if (Data.teamCalendar.size()==0 && (getResources().getBoolean(R.bool.isTablet))){
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                calendarList.setLayoutManager(manager);
                            }else if(Data.teamCalendar.size()>0 && (getResources().getBoolean(R.bool.isTablet))){

                                setLayoutManager(calendarList, 3, null);
                            }
                        }

                        calendarList.setAdapter(calendarAdapter);
                        calendarAdapter.setOnItemClickListener(calendarClickListener);
                    }

                    break;

                case 3:

                    if (favourite) {
                        // The player adapter receives the mode flag and the team config.
                        playerAdapter = new TeamPlayerAdapter(getActivity(), getColors(0), true, teamConfig);
                    } else {

                        playerAdapter = new TeamPlayerAdapter(getActivity(), getColors(0), false, teamConfig);
                    }
                    view = inflater.inflate(R.layout.pager_team_players, null);
                    playersNotAvailableCard = ((CardView)view.findViewById(R.id.layout_data_not_available));
                    dataNotAvailableText = ((TextView)view.findViewById(R.id.data_not_available));
                    // Fills the unavailable card's text when the page is created, so the message
                    // is ready before any response decides to show the card.
                    if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                        dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                    }else{
                        dataNotAvailableText.setText("Dati non disponibili");
                    }
                    playersList = ((RecyclerView)view.findViewById(R.id.list));
                    // With the column count of 3 passed to setLayoutManager, header rows span all
                    // three columns and player rows take one. For example, a squad header fills a
                    // row and its players sit three per row.
                    setupRecyclerView(playersList, playerAdapter, 3, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (playerAdapter != null) {
                                return playerAdapter.isHeader(position) ? 3 : 1;
                            } else {
                                return 1;
                            }
                        }
                    });
                    // The divider decoration is added only on phones.
                    if (isAdded() && !getContext().getResources().getBoolean(R.bool.isTablet)) {
                        playersList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider), false, true));
                    }
                    playersList.setAdapter(playerAdapter);

                    break;

                case 4:
                    // Finds the container, the card and the text first, so the stats success
                    // handler can toggle them on either device type.
                    view = inflater.inflate(R.layout.pager_team_statistic, null);

                    // dichiarazioni per gli altri casi
                    statsContainer = (LinearLayout) view.findViewById(R.id.raw);
                    statsNotAvailableCard = (CardView)view.findViewById(R.id.layout_data_not_available);
                    dataNotAvailableText = (TextView)view.findViewById(R.id.data_not_available);
                    if(Data.getConfig(getContext())!=null && Data.getConfig(getContext()).getMessages()!=null && Data.getConfig(getContext()).getMessages().getDataNotReceived()!=null){
                        dataNotAvailableText.setText(Data.getConfig(getContext()).getMessages().getDataNotReceived());
                    }else{
                        dataNotAvailableText.setText("Dati non disponibili");
                    }
                    // The stats lists and adapters are created only while the fragment is added.
                    // If they are not created, they stay null and the success handler's null
                    // checks skip them.
                    if (isAdded()) {
                        if (getResources().getBoolean(R.bool.isTablet)) {
                            // Tablets get three lists, each with its own adapter and the default
                            // layout manager.
                            heatmapList = (RecyclerView) view.findViewById(R.id.container_col1);
                            gridList = (RecyclerView) view.findViewById(R.id.container_col2);
                            statsListColumn = (RecyclerView) view.findViewById(R.id.container_col3);

                            heatmapAdapter = new TeamStatsHeatmapAdapter(getActivity());
                            gridAdapter = new TeamStatsGridAdapter(getActivity());
                            listAdapter = new TeamStatsListAdapter(getActivity());

                            setLayoutManager(heatmapList);
                            setLayoutManager(gridList);
                            setLayoutManager(statsListColumn);

                            heatmapList.setAdapter(heatmapAdapter);
                            gridList.setAdapter(gridAdapter);
                            statsListColumn.setAdapter(listAdapter);

                        } else {
                            // Phones get one three-column stats list.
                            statsList = (RecyclerView) view.findViewById(R.id.list);
                            statsAdapter = new TeamStatsAdapter(getActivity());
                            setLayoutManager(statsList, 3, null);
                            statsList.setAdapter(statsAdapter);
                        }
                    }
                    break;
            }
            return view;

        }

    }

    /* --------------------------------------------------- */
    /* listener */
    OnItemClickListener calendarClickListener = new OnItemClickListener() {

        // Dispatches on the pager's current page, not on which adapter raised the click. On page 1
        // it opens the news item at that position in the cached list of the current mode.
        @Override
        public void onItemClick(View view, int position) {
            switch (pager.getCurrentItem()) {
                case 1: {
                    if (favourite) {
                        NavigationManager.openDetail(getActivity(), SECTION.NEWS, SUBSECTION.TEAM_NEWS, COMMAND.OPEN, Data.myTeamNews.get(position).getId());
                    } else {
                        NavigationManager.openDetail(getActivity(), SECTION.NEWS, SUBSECTION.TEAM_NEWS_NO_FAVOURITE, COMMAND.OPEN, Data.teamNews.get(position).getId());
                    }
                    break;
                }
                case 2: {

                    // A match with neither full nor pre-match data only shows a toast. Otherwise
                    // the team names are stored on the MatchDetailFragment instance first, then
                    // the match detail opens by its Opta id.
                    Matches match = calendarAdapter.getItem(position);
                    if (!match.isAvailableData() && !match.isPreMatchAvailableData()) {
                        ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                    } else {
                        MatchDetailFragment.getInstance().setHomeTeam(match.getHomeTeamName());
                        MatchDetailFragment.getInstance().setAwayTeam(match.getAwayTeamName());
                        NavigationManager.selectItem(getActivity(), SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL_TEAM, COMMAND.OPEN, match.getOptaId());
                    }


                    break;
                }

            }
        }
    };

    /* --------------------------------------------------- */


    private MyTeamVideoAdapter.OnItemClickListener videoClickListener = new MyTeamVideoAdapter.OnItemClickListener() {

        // A null bean shows the "data not received" toast. Otherwise the bean's type must be
        // non-null, since a switch on a null String throws NullPointerException.
        @Override
        public void onItemClick(View view, int position, VideoBean videoBean) {

            if (videoBean != null) {
                switch (videoBean.getType()) {
                    case "videoFromNet":

                        // Videos of type "videoFromNet" play in YouTubePlayerActivity. The video
                        // id is used when present, and the plain id otherwise. A ChromeCastVideo
                        // built from the bean goes along as an extra.
                        ChromeCastVideo castVideo = new ChromeCastVideo(videoBean.getTitle(),
                                videoBean.getDescription(), videoBean.getId(), videoBean.getTeamId(), videoBean.getThumbnail());

                        Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                        intent.putExtra("video_id", videoBean.getVideoId() != null ? videoBean.getVideoId() : videoBean.getId());
                        intent.putExtra("title", videoBean.getTitle());
                        intent.putExtra("video", castVideo);
                        intent.putExtra("AnswerTitle", videoBean.getTitle());
                        getActivity().startActivity(intent);
                        break;

                    default:
                        Bundle bundle;
                        // The cap type is checked before the type. For example, cap type
                        // "videoGoal" with type "Highlights" takes the goal path. Types containing
                        // "highlight" in any case give a highlights bundle. Type "infographics"
                        // gives an infographic bundle, with isTimCup set when the competition is
                        // "TIMCUP". Anything else sends an empty bundle.
                        if("videoNews".equals(videoBean.getCapType()) || "matchDayPresentation".equals(videoBean.getCapType())) {

                            VideoNewsBean videoNewsBean = VideoBeanUtils.get().castVideoBeantoVideoNewsBean(videoBean);
                            bundle = BundleManager.get().createBundleVideonews(videoNewsBean);

                        }else if("videoGoal".equals(videoBean.getCapType())){
                            VideoGoalBean videoGoalBean = VideoBeanUtils.get().castVideoBeantoVideoGoalBean(videoBean);

                            bundle = BundleManager.get().createBundleVideoGoal(videoGoalBean);
                        }
                        else if(videoBean.getType() != null && videoBean.getType().toLowerCase().contains("highlight")){
                            HighlightBean highlightBean = VideoBeanUtils.get().castVideoBeantoHighlightBean(videoBean);

                            bundle = BundleManager.get().createBundleHighlights(highlightBean);

                        } else if (videoBean.getType() != null && videoBean.getType().toLowerCase().equals("infographics")){
                            HomeInfographic content = VideoBeanUtils.get().castVideoBeantoHomeInfographicsBean(videoBean);
                            bundle = BundleManager.get().createBundleInfographics(content);
                            if (content.getCompetition() != null && content.getCompetition().equals("TIMCUP")){
                                bundle.putBoolean("isTimCup", true);
                            }
                        }else {
                            bundle = new Bundle();
                        }

                        // Every non-"videoFromNet" video is handed to the host through
                        // manageVideoPointer, using the bundle chosen above.
                        FragmentHelper.manageVideoPointer(((SATActivity) getActivity()), bundle, getFragmentManager());
                }
            } else {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            }
        }
    };


    /**
     * Selects between the user's favourite team and any other team. It decides which adapters,
     * subsections and Data caches are used throughout, and which refresh flags are cleared on
     * success.
     */
    private boolean favourite = true;

    /* --------------------------------------------------- */

    private RecyclerView newsList;
    /**
     * Assigned by getView whenever the matching tab is inflated, and null before that.
     */
    private RecyclerView videoList;
    private RecyclerView calendarList;

    @Override
    public void track(SECTION section, SUBSECTION subsection, COMMAND command, String commandData) {
        super.track(section, subsection, command, commandData);

        // Stores the requested subsection and target, then reloads. The success handlers can then
        // open the target and onViewCreated can pick the tab.
        this.subsection = subsection;

        if (favourite) {
            targetId = commandData;
        }
        else {
            targetId = commandData;
        }
        onRefresh();
    }

    /**
     * Null until the first news response. openNewsById searches these lists.
     */
    private List<IndepthnewsBean> favouriteNews;
    private List<IndepthnewsBean> teamNewsList;



    /**
     * Alcune viste vengono gestite da un recycler view che viene aggiunto e visualizzato adeguatamente.
     */
    private RecyclerView setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, int count, GridLayoutManager.SpanSizeLookup lookup) {
        // Attaches the adapter and applies setLayoutManager with the given column count and span
        // lookup, then returns the same view.
        recyclerView.setAdapter(adapter);
        setLayoutManager(recyclerView, count, lookup);
        return recyclerView;
    }

}
