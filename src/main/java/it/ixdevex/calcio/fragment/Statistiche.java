/*
 * Shows the statistics section as a single pager page whose list is backed by a StatAdapter and
 * opens a statistics subsection when an item is tapped. newInstance stores an optional subsection
 * to open, onViewCreated builds both adapters and starts a StatsTask, and setCall builds a JSON
 * download whose listener fills Data.statHome. When the download succeeds, the listener refreshes
 * the adapter, opens the pending subsection once, and attaches the click routing.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import it.ixdevex.calcio.Adapter.recyclerAdapter.StatAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;

/**
 * Fragment della sezione Statistiche
 */
public class Statistiche extends TabFragment {

    private RecyclerView recyclerView;
    /**
     * Subsection requested through newInstance; it is cleared after its first use so later
     * successful loads do not navigate again.
     */
    private SUBSECTION subsection;

    /**
     * One empty title, so the pager has exactly one page with no title text.
     */
    private String[] tabTitles = {""};
    private StatAdapter statAdapter;
    private StatsPagerAdapter pagerAdapter;
    private SwipeRefreshLayout refreshLayout5;

    public static Statistiche newInstance(SUBSECTION subsection) {
        Statistiche fragment = new Statistiche();
        fragment.subsection = subsection;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar logo and floating button are set up only when the host is a DetailActivity
        // or a TopActivity; any other host is left unchanged.
        if(getActivity() instanceof DetailActivity){
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        }else if(getActivity() instanceof TopActivity){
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
    protected void onViewCreated() {
        // Both adapters are created before super.onViewCreated(), because getAdapter() returns
        // pagerAdapter and the pager's getView binds statAdapter to the list.
        pagerAdapter = new StatsPagerAdapter();
        statAdapter = new StatAdapter(getActivity(), SUBSECTION.HOME, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        super.onViewCreated();
        AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), "");
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor.
        StatsTask task = new StatsTask(SATApplication.getContext(), "stats", "");
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Associa un RecyclerView al data source, il layout manager ed eventualmente al lookup per le colonne
     */
    private RecyclerView bindRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, int orientation, GridLayoutManager.SpanSizeLookup lookup) {
        recyclerView.setAdapter(adapter);
        setLayoutManager(recyclerView, orientation, lookup);
        return recyclerView;
    }

    @Override
    public String getUrl(int tabPosition) {
        // Every link of the config chain is null-checked, so a missing activity, config or
        // statistics entry gives an empty string instead of a NullPointerException.
        if(getActivity() != null && Data.getConfig(getActivity())!=null && Data.getConfig(getActivity()).getNewStats() != null && Data.getConfig(getActivity()).getNewStats().getMenuItemsStatistics() != null)
            return Data.getConfig(getActivity()).getNewStats().getMenuItemsStatistics();
            else
            return "";
    }

    @Override
    public String getTitle() {
        return SECTION.NEW_STATS.getMenuLabel();
    }


    @Override
    public EngTask setCall() {
        // The response is parsed as ContentData, which is the type onRefreshTaskSuccess casts to,
        // and the listener is bound to whichever page is current when the call is built.
        EngTask downloadTask = new EngJsonTask(getActivity(), ContentData.class,
                getTaskListener(pager.getCurrentItem()));
        return downloadTask;
    }

    @Override
    protected TabTaskListener getTaskListener(int tabPositionPager) {
        return new StatsTaskListener(tabPositionPager);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors(int position) {
        // Position is ignored, so every page gets the same NEW_STATS colors.
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }


    class StatsTaskListener extends TabFragment.TabTaskListener {


        public StatsTaskListener(int tabPositionPager) {
            super(tabPositionPager);
        }

        /**
         * Refresh errors get no handling at this level.
         */
        @Override
        protected void onRefreshTaskError() {

        }

        @Override
        public void onTaskException(Exception error) {
            super.onTaskException(error);
        }


        @Override
        public void onRefreshTaskSuccess(Object result, Type type, int tabPositionPager, boolean init) {

            // When getRankings() is null, the cast result still refreshes the adapter, but the
            // rankings already in Data.statHome are kept.
            ContentData homeStat = (ContentData)result;
            if(homeStat.getRankings() != null) {
                Data.statHome = homeStat.getRankings();
            }
            if(statAdapter != null) {
                statAdapter.setTaskFinished(true);
                statAdapter.notifyDataSetChanged();
                // A subsection of HOME or null means no automatic navigation. Any other value
                // opens that subsection once, labelled from the adapter item at its tab position.
                if(subsection != null && !subsection.equals(SUBSECTION.HOME)) {
                    NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, subsection, COMMAND.OPEN, statAdapter.getItem(subsection.getTabPosition()).getLabel());
                    subsection = null;
                }
                statAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // Positions 1 to 5 map to fixed subsections, and every other position goes
                        // to SQUADRE. For example, 3 opens ALLENATORI, while 0 or 6 opens SQUADRE.
                        switch (position){
                            case 1:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.CLASSIFICHE, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                            case 2:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.GIOCATORI, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                            case 3:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.ALLENATORI, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                            case 4:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.ARBITRI, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                            case 5:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.STAT_MAPLEGEND, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                            default:
                                NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.SQUADRE, COMMAND.OPEN, statAdapter.getItem(position).getLabel());
                                break;
                        }

                    }
                });
            }
        }
    }

    class StatsPagerAdapter extends TabPagerLocalAdapter {

        private StatsPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        @Override
        protected View getView(int position) {

            // Each call inflates a new page and overwrites the recyclerView and refreshLayout5
            // fields, so those fields refer to the most recently built page.
            View view;

            // Inflating with a null parent means the page's root layout parameters come from the
            // pager when it adds the view, not from the XML.
            view = inflater.inflate(R.layout.pager_statistiche, null);
            refreshLayout5 = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.list);

            // No span lookup is passed, so the list uses a plain vertical layout.
            bindRecyclerView(recyclerView, statAdapter, LinearLayoutManager.VERTICAL, null);
            // Pull-to-refresh is switched off, so the data is loaded only by the tasks started in
            // onViewCreated and setCall.
            refreshLayout5.setEnabled(false);
            return view;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }

}
