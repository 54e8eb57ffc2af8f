/*
 * Shows the statistics map legend as a web page loaded from the NewStats config URL, within the
 * new-stats menu section. newInstance sets the title, onAttach keeps the host as an ADVScroller
 * when it is one, and setupViews binds the web view and a spacer view. onViewCreated then loads
 * the page, sets toolbar logo and fab visibility through whichever host type is present, sizes the
 * spacer to the visible navigation bar and starts the statslegend StatsTask.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.ScrollWebView;

public class StatsMapLegend extends TopFragment {

    private View spaceView;
    private ScrollWebView webView;
    private String title;
    protected RefreshFragment.ADVScroller scroller;

    /**
     * A null title falls back to the STAT_MAPLEGEND tab title.
     */
    public static StatsMapLegend newInstance(String title) {
        StatsMapLegend f = new StatsMapLegend();
        if (title == null)
            f.title = SUBSECTION.STAT_MAPLEGEND.getTabTitle();
        else
            f.title = title;
        return f;
    }

    @Override
    public void onAttach(Context context) {
        // A host that is not an ADVScroller only logs the cast failure and leaves scroller null.
        try {
            scroller = (RefreshFragment.ADVScroller) context;
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        }
        super.onAttach(context);
    }

    @Override
    protected void setupViews(View rootView) {
        // onViewCreated dereferences both views, so these lookups must find them in
        // fragment_stats_maplegend.
        webView = (ScrollWebView) rootView.findViewById(R.id.text);
        spaceView = rootView.findViewById(R.id.space);

    }


    @Override
    protected void onViewCreated() {
        // The host is cast to SATActivity without a check, so any other host throws here; the app
        // bar is expanded with animation when present.
        if (((SATActivity) getActivity()).getAppBarLayout() != null) {
            ((SATActivity) getActivity()).getAppBarLayout().setExpanded(true, true);
        }
        webView.loadUrl(Data.getConfig(getActivity()).getNewStats().getNewStatsMapLegend());
        // Only TopActivity and DetailActivity hosts get toolbar and fab updates; any other host is
        // left unchanged.
        if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(StatsMapLegend.this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(StatsMapLegend.this);
        } else if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(StatsMapLegend.this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(StatsMapLegend.this);
        }
        // keep the content clear of a visible navigation bar in immersive mode
        int navBarHeight = 0;
        // Below KitKat or without immersive mode the height stays 0, collapsing the spacer.
        if (AndroidVersionUtils.get().hasKitKat() && ScreenUtils.get().hasImmersive(getActivity()))
            navBarHeight = ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
        ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
        lp.height = navBarHeight;
        spaceView.setLayoutParams(lp);
        AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), "Legenda");
        // The legend uses its own fixed slug, the same one StatisticheDetail sends for
        // STAT_MAPLEGEND.
        StatsTask statsTask = new StatsTask(SATApplication.getContext(), "statslegend", "");
        statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors() {
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stats_maplegend;
    }

}
