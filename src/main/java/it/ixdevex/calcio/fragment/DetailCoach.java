/*
 * Shows one coach's statistics as a single tab page inside the TabFragment framework. newInstance
 * stores the team and person ids and looks up the team in the shared Data.teams map. onViewCreated
 * resets the shared Data.listDetailPlayer to one placeholder and inflates the only page before the
 * superclass runs. setCall and getUrl build the JSON request, and PlayerDetailListener writes the
 * parsed player into Data.playerDetail and Data.listDetailPlayer, then passes it to the two column
 * adapters that PlayerPagerAdapter.getView created. When trackStats is set, each successful load
 * also sends an analytics event and starts a StatsTask.
 */
package it.ixdevex.calcio.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamCoachGridAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamCoachStatAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailCoach extends TabFragment {

    /**
     * Together with teamId, team and trackStats, this is set only by newInstance and is not put in
     * fragment arguments.
     */
    private String playerId;
    private String teamId;
    private Team team;

    private PlayerPagerAdapter pagerAdapter;
    /**
     * Holds one inflated view per tab, and getView(index) reads from it, so its size must match
     * the single title from getTabsTitles.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * Both column adapters are replaced on every getView call, and the listener writes into
     * whichever pair is current.
     */
    private TeamCoachStatAdapter statAdapter;
    private TeamCoachGridAdapter gridAdapter;

    /**
     * column1 is hidden, column2 shows statAdapter and column3 shows gridAdapter.
     */
    private RecyclerView column1;
    private RecyclerView column2;
    private RecyclerView column3;

    /**
     * When true, successful loads send tracking events; it is also tested in getUrl, though both
     * of its branches build the same URL.
     */
    private boolean trackStats = false;

    /**
     * Cleared and refilled with one TeamStatsAdapter on each onViewCreated; nothing else in this
     * class reads it.
     */
    private List<TeamStatsAdapter> statsAdapters = new ArrayList<>();

    /**
     * The team is looked up at once, so it is null if teamId is not a key of Data.teams; onResume
     * then skips the toolbar image.
     */
    public static DetailCoach newInstance(String teamId, String playerID) {
        DetailCoach pager = new DetailCoach();
        pager.playerId = playerID;
        pager.teamId = teamId;
        pager.team = Data.teams.get(teamId);
        pager.trackStats = false;
        return pager;
    }

    /**
     * Same as the two-argument factory, but the caller chooses whether loads are tracked.
     */
    public static DetailCoach newInstance(String teamId, String playerID, boolean trackStats) {
        DetailCoach pager = new DetailCoach();
        pager.playerId = playerID;
        pager.teamId = teamId;
        pager.team = Data.teams.get(teamId);
        pager.trackStats = trackStats;
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Only DetailActivity and TopActivity hosts get the logo and FAB calls; any other host
        // gets neither.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        return v;
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches the logo section from HOME, which onCreateView set, to TEAM each time the
        // fragment resumes.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
        }
        // The host is cast to SATActivity, so a host of any other type throws ClassCastException
        // here.
        if ((((SATActivity) getActivity()).getToolbar() != null && ((SATActivity) getActivity()).getToolbar_image() != null) && team != null) {
            SimpleDraweeView ivToolbarImg = ((SATActivity) getActivity()).getToolbar_image();
            // A white SRC_ATOP filter recolours every opaque pixel white when the medium image
            // string contains the fixed substring; the else branch clears it so a tint left from
            // an earlier team does not persist.
            if (team.getMedium().contains("juventus")) {
                ivToolbarImg.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP));
            } else {
                ivToolbarImg.getHierarchy().setActualImageColorFilter(null);
            }
            FrescoManager.get().setImage(team.getMedium(), team.getMediumRes(), ivToolbarImg);
            ivToolbarImg.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ivToolbarImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewCreated() {
        pagerAdapter = new PlayerPagerAdapter();
        // Clearing first keeps a recreated view from stacking a second page or adapter onto the
        // lists.
        if (statsAdapters.size() != 0) {
            statsAdapters.clear();
        }
        if (pageViews.size() != 0) {
            pageViews.clear();
        }

        // The placeholder gives slot 0 to the listener's set(index, ...); set on an empty list
        // would throw IndexOutOfBoundsException.
        Data.listDetailPlayer.clear();
        Data.listDetailPlayer.add(new Player());
        statsAdapters.add(new TeamStatsAdapter(getActivity(), true));

        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_team_statistic, null));

        // Runs after the page list and adapter are filled.
        super.onViewCreated();
    }

    @Override
    protected TabFragment.TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    public String getUrl(int index) {
        String url;
        // Both branches use the requested player id. isAdded is tested first, so getActivity is
        // not dereferenced while detached. With
        // player 12 and team 5, a template ending {PLAYER_ID}/{TEAM_ID} gives .../12/5.
        if (!trackStats && (!isAdded() || !getActivity().getResources().getBoolean(R.bool.isTablet))) {
            url = Data.getConfig(getActivity()).getNewStats().getPlayerDetail().replace("{PLAYER_ID}", playerId).replace("{TEAM_ID}", teamId);
        } else {
            url = Data.getConfig(getActivity()).getNewStats().getPlayerDetail().replace("{PLAYER_ID}", playerId).replace("{TEAM_ID}", teamId);
        }
        return url;
    }

    @Override
    public String getTitle() {
        return SUBSECTION.TEAM_PLAYERS.getTabTitle();
    }

    @Override
    public EngTask setCall() {
        // The listener gets the pager's current item as its index, which is 0 with the single
        // page, so the result replaces the placeholder.
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabFragment.TabTaskListener getTaskListener(int index) {
        return new PlayerDetailListener(index);
    }

    @Override
    public Colors getColors(int index) {
        // Every index gets the TEAM section colours.
        return MaterialManager.get().getColors(SECTION.TEAM.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }

    @Override
    protected int getNavigationPosition() {
        return -1;
    }

    /**
     * Handles the JSON result for one tab index.
     */
    class PlayerDetailListener extends TabFragment.TabTaskListener {

        public PlayerDetailListener(int index) {
            super(index);
        }

        @Override
        public void onTaskException(Exception le) {
            super.onTaskException(le);
        }

        @Override
        public void onRefreshTaskSuccess(Object result, Type listType, int index, boolean isRefreshing) {
            // A null result leaves Data.playerDetail as it was, so the adapters below receive
            // whatever player was stored earlier.
            if (result != null) {
                ContentData data = (ContentData) result;
                Data.playerDetail = data.getPlayer();
                Data.listDetailPlayer.set(index, data.getPlayer());
            }

            if (trackStats && Data.playerDetail != null) {
                AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), Data.playerDetail.getName());
                // The stats key joins team id and player name, so team 5 and name "Rossi" give
                // "5_Rossi".
                StatsTask st = new StatsTask(SATApplication.getContext(), "statsdetailcoaches", teamId + "_" + Data.playerDetail.getName());
                st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

            statAdapter.addPlayerObj(Data.playerDetail);
            gridAdapter.addPlayerObj(Data.playerDetail);

            // Notifying and then reattaching the adapters makes the columns redraw with the new
            // player.
            if (statAdapter != null && gridAdapter != null) {
                statAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                column2.setAdapter(statAdapter);
                column3.setAdapter(gridAdapter);
            }

            // Stops the refresh indicator once the columns are filled.
            setRefreshState(false);

        }

        @Override
        protected void onRefreshTaskError() {
        }

    }


    /**
     * One empty title gives the pager exactly one page with no visible tab label.
     */
    class PlayerPagerAdapter extends TabPagerLocalAdapter {

        private PlayerPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            return new String[]{""};
        }

        @Override
        protected View getView(int index) {
            View v;
            // When pageViews is empty, the else branch returns a blank view and shows a toast.
            if (pageViews != null && pageViews.size() > 0) {
                v = pageViews.get(index);
                // The "data not available" card starts hidden on the statistics page.
                CardView containerError = (CardView) v.findViewById(R.id.layout_data_not_available);
                if (containerError != null) {
                    containerError.setVisibility(View.GONE);
                }
                column1 = (RecyclerView) v.findViewById(R.id.container_col1);
                column2 = (RecyclerView) v.findViewById(R.id.container_col2);
                column3 = (RecyclerView) v.findViewById(R.id.container_col3);
                statAdapter = new TeamCoachStatAdapter(getActivity(), false, true);
                gridAdapter = new TeamCoachGridAdapter(getActivity());
                // column1 gets no layout manager because it is hidden just below.
                setLayoutManager(column2);
                setLayoutManager(column3);

                if (column1 != null) column1.setVisibility(View.GONE);
                if (column2 != null) column2.setAdapter(statAdapter);
                if (column3 != null) column3.setAdapter(gridAdapter);
            } else {
                v = new View(getActivity());
                // The toast appears only when the config and its messages are loaded; otherwise
                // the blank view shows without notice.
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null) {
                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                }
            }
            return v;
        }
    }

}
