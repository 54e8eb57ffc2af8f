/*
 * Shows a tabbed screen with seven pages in a fixed order: four match-list pages, one goal-video
 * page and two highlight-video pages, each matched by its title string. newInstance stores the
 * wanted subsection and an optional videoId, and onViewCreated builds every adapter and page view
 * before the base setup, then selects the wanted tab. The overrides getUrl, setCall and
 * getTaskListener supply each page's address, request task and result handler. TimCupTaskListener
 * writes each result into static Data fields, toggles the page's empty-state card, refreshes the
 * page's adapter and, for video pages, tries once to open the requested video. While started, the
 * fragment also listens on TimCupEventBus and switches to the tab that an event names.
 */
package it.ixdevex.calcio.fragment.timcup;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TimCupCalendarAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TimCupHighLightAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TimCupRoundAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TimCupVideoGoalAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.TwoStepAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.TwoStepAdapterUtils;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.video.HighLightListBean;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoGoalListBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TimCup extends TabFragment {

    /**
     * Subsections in tab order: index i here pairs with tabTitles[i] and with pageViews[i]. The
     * whole array goes to the tracking helper, and subsections[0] names the first stats call.
     */
    private SUBSECTION[] subsections = {
            SUBSECTION.OTTAVI_TIMCUP,
            SUBSECTION.QUARTI_TIMCUP,
            SUBSECTION.SEMIFINALI_TIMCUP,
            SUBSECTION.FINALE_TIMCUP,
            SUBSECTION.VIDEOGOAL_TIMCUP,
            SUBSECTION.HIGHLIGHTS_TIMCUP,
            SUBSECTION.MATCH_REVIEW_TIMCUP};
    /**
     * The switches in getUrl, getView and TimCupTaskListener match on these strings. The value
     * each getTabTitle() returns must equal one of their case labels ("Ottavi", "Quarti", "Goal"
     * and so on), or that page gets a null URL, no setup and no result handling.
     */
    private String[] tabTitles = {
            SUBSECTION.OTTAVI_TIMCUP.getTabTitle(),
            SUBSECTION.QUARTI_TIMCUP.getTabTitle(),
            SUBSECTION.SEMIFINALI_TIMCUP.getTabTitle(),
            SUBSECTION.FINALE_TIMCUP.getTabTitle(),
            SUBSECTION.VIDEOGOAL_TIMCUP.getTabTitle(),
            SUBSECTION.HIGHLIGHTS_TIMCUP.getTabTitle(),
            SUBSECTION.MATCH_REVIEW_TIMCUP.getTabTitle()};

    /**
     * Set by getView when a page is first built and used again by the listener to rebind adapters.
     * The listener needs getView to have run for that page first.
     */
    private RecyclerView semifinaliRecycler;
    private RecyclerView quartiRecycler;
    private RecyclerView finaleRecycler;
    /**
     * Starts out bound to nothing; once the "Semifinali" result arrives, it replaces
     * semifinaliAdapter on semifinaliRecycler. The span lookup of that page already asks this
     * adapter for item types.
     */
    private TimCupRoundAdapter roundAdapter;
    private TimCupCalendarAdapter semifinaliAdapter;
    private TimCupCalendarAdapter quartiAdapter;
    private TimCupCalendarAdapter finaleAdapter;

    /**
     * Three adapters for the three video pages; highlightsAdapter and replayAdapter share one
     * class and differ only by the label passed to their constructor.
     */
    private TimCupVideoGoalAdapter videoGoalAdapter;
    private TimCupHighLightAdapter highlightsAdapter;
    private TimCupHighLightAdapter replayAdapter;

    private TimCupCalendarAdapter ottaviAdapter;
    private RecyclerView ottaviRecycler;

    private SimpleDraweeView backgroundImage;

    /**
     * Id of a video to open directly once its list has loaded; null means none. A tab-triggered
     * attempt in openVideoPointer sets it back to null, so it is tried only once.
     */
    private String videoId;

    private TimCupPagerAdapter pagerAdapter;
    /**
     * One inflated view per tab, in the same order as tabTitles; getView returns
     * pageViews.get(position), so the list must hold exactly as many entries as there are titles.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Empty-state cards for the video pages, by fixed slot: 0 for "Goal", 1 for "Highlights", 2
     * for "Rivivi la partita". The slots start as placeholder views and getView swaps in the real
     * cards from the layouts.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * "No data" labels, using the same slot numbers as cardViews; the listener writes the
     * configured message into them when a list comes back empty.
     */
    private List<TextView> noDataTextViews = new ArrayList<>();
    /**
     * Number of placeholder slots that onViewCreated creates in cardViews and noDataTextViews; it
     * must cover slot indexes 0 to 2, which getView and the listener use.
     */
    private int pageCount = 3;

    /**
     * Factory that stores the target tab and the video id. The event posted here reaches only
     * instances already registered, that is, started ones, which jump to this subsection's tab.
     * The new fragment itself registers only in onStart, so it does not receive it and uses the
     * subsection field in onViewCreated instead.
     */
    public static TimCup newInstance(SUBSECTION subsection, String videoId) {
        TimCup fragment = new TimCup();
        fragment.videoId = videoId;
        fragment.subsection = subsection;
        TimCupEventBus.getEventBus().post(new TimCupSuccessEvent(subsection, 0));
        return fragment;
    }

    @Subscribe
    public void onEvent(TimCupSuccessEvent timCupSuccessEvent){
        Data.d("TimCupSuccessEvent"," on Event");
        SUBSECTION timcUpObject = (SUBSECTION) timCupSuccessEvent.geTimCupObject();
        if (pager != null && timcUpObject != null ) {
            pager.setCurrentItem(timcUpObject.getTabPosition());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TimCupEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TimCupEventBus.getEventBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (getResources().getBoolean(R.bool.isTablet) && v != null) {
            backgroundImage = (SimpleDraweeView) v.findViewById(R.id.background_timcup);
            backgroundImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        // The two activity types are unrelated here, so each one needs its own cast. Any other
        // host gets no toolbar or button update.
        if(getActivity() instanceof DetailActivity){
            ((DetailActivity)getActivity()).visibilityLogoToolbar(this, null);
            ((DetailActivity)getActivity()).visibilityFab(this);
        }else if(getActivity() instanceof TopActivity){
            ((TopActivity)getActivity()).visibilityLogoToolbar(this, null);
            ((TopActivity)getActivity()).visibilityFab(this);
        }

        return v;
    }

    @Override
    protected void onViewCreated()
    {
        pagerAdapter = new TimCupPagerAdapter();
        // Every adapter uses the same color set, taken from the section name.
        videoGoalAdapter = new TimCupVideoGoalAdapter(getActivity(),MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));
        highlightsAdapter = new TimCupHighLightAdapter(getActivity(), MaterialManager.get().getColors(SECTION.TIM_CUP.getName()), "Highlights");
        replayAdapter = new TimCupHighLightAdapter(getActivity(), MaterialManager.get().getColors(SECTION.TIM_CUP.getName()), "RiviviPartita");
        ottaviAdapter = new TimCupCalendarAdapter(getActivity(), SUBSECTION.OTTAVI_TIMCUP, MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));
        semifinaliAdapter = new TimCupCalendarAdapter(getActivity(), SUBSECTION.SEMIFINALI_TIMCUP, MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));
        roundAdapter = new TimCupRoundAdapter(getActivity(), SUBSECTION.SEMIFINALI_TIMCUP, MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));
        quartiAdapter = new TimCupCalendarAdapter(getActivity(), SUBSECTION.QUARTI_TIMCUP, MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));
        finaleAdapter = new TimCupCalendarAdapter(getActivity(), SUBSECTION.FINALE_TIMCUP, MaterialManager.get().getColors(SECTION.TIM_CUP.getName()));

        // A recreated view calls this again; clearing first keeps the list at seven entries, so
        // positions still line up with tabTitles.
        if (pageViews.size() != 0){
            pageViews.clear();
        }
        // Inflation order mirrors tabTitles: four round layouts for the match tabs, one video-goal
        // layout, and two highlights layouts for "Highlights" and "Rivivi la partita". Each is
        // inflated with the application context and no parent.
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_round, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_round, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_round, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_round, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_videogoal, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_highlights, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_timcup_highlights, null));
        // Fresh placeholders guarantee slots 0 to 2 exist, so the listener can set visibility even
        // if a result arrives before getView has put the real cards in those slots.
        cardViews.clear();
        noDataTextViews.clear();
        for (int i = 0 ; i<pageCount ; i++){
            cardViews.add(new CardView(getActivity()));
            noDataTextViews.add(new TextView(getActivity()));
        }

        super.onViewCreated();

        // Sends the tracking setup and the stats call for the first tab (index 0); other tabs are
        // reported through the tracking helper bound to the pager.
        AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, SECTION.TIM_CUP, subsections);
        AnswerTrackingHelper.get().trackByFabric(SECTION.TIM_CUP.getMenuLabel(), tabTitles[0]);
        new StatsTask(SATApplication.getContext(),SECTION.TIM_CUP.getName(), subsections[0].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Opens the tab requested through newInstance; getTabPosition() must be a valid pager
        // index.
        if (pager != null && subsection != null ) {
            pager.setCurrentItem(subsection.getTabPosition());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pager != null) {
                    indicator.scrollToTab(pager.getCurrentItem(), 0);
                }
            }
        }, 1000);
    }

    @Override
    protected String getUrl(int pagePosition) {
        switch (getTabs()[pagePosition]) {
            case "Quarti":
                return Data.getConfig(getActivity()).getTimcup().getQuartiUrl();
            case "Semifinali":
                return Data.getConfig(getActivity()).getTimcup().getSemifinaliUrl();
            case "Finale":
                return Data.getConfig(getActivity()).getTimcup().getFinaleUrl();
            case "Ottavi":
                return Data.getConfig(getActivity()).getTimcup().getOttaviUrl();
            case "Goal":
                return Data.getConfig(getActivity()).getTimcup().getVideoGoalUrl();
            case "Rivivi la partita":
                return Data.getConfig(getActivity()).getTimcup().getRiviviPartitaUrl();
            case "Highlights":
                return Data.getConfig(getActivity()).getTimcup().getHighlightsUrl();
            default:
                return null;

        }
    }

    /**
     * Shared by getUrl, the pager adapter and the task listener, so all three resolve a position
     * to the same title.
     */
    public String[] getTabs(){
        return tabTitles;
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Binds the adapter and then lets the base setLayoutManager build the layout with the given
     * column count and span lookup. It returns the same RecyclerView it was given.
     */
    private RecyclerView setupRecycler(RecyclerView rv, RecyclerView.Adapter adapter, int columns, GridLayoutManager.SpanSizeLookup spanSizeLookup){
        rv.setAdapter(adapter);
        setLayoutManager(rv, columns, spanSizeLookup);
        return rv;
    }

    /**
     * apre direttamente il video pointer del video indicato da videoId, se presente nella sezione
     */
    private void openVideoPointer(SUBSECTION subsec, boolean isTab) {
        // Nothing is done without both a subsection and a pending videoId. Only the three video
        // subsections have a case; any other value falls through without action.
        if(subsec != null && videoId != null){
            switch (subsec) {
                case VIDEOGOAL_TIMCUP:
                    VideoGoalBean videoGoalBean = null;
                    // Scans every group's video list without stopping at the first hit, so if an
                    // id appears more than once the last match is the one opened.
                    for (VideoGoalListBean videoGoalListBean : Data.videoGoalTimCup) {
                        for (VideoGoalBean v : videoGoalListBean.getVideogoalList()) {
                            if(v.getVideoId().equals(videoId)){
                                videoGoalBean = v;
                            }
                        }
                    }
                    if (videoGoalBean != null) {
                        // The bundle is flagged with "isTimCup" so the video pointer opened from
                        // it knows which section it came from.
                        Bundle bundle = BundleManager.get().createBundleVideoGoal(videoGoalBean);
                        bundle.putBoolean("isTimCup", true);

                        FragmentHelper.manageVideoPointer((SATActivity) getActivity(), bundle, getActivity().getSupportFragmentManager());
                    }else if(isTab){
                        SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                    }
                    // Clearing the id after a tab-triggered attempt stops later refreshes of the
                    // same list from opening the video or the dialog again.
                    if(isTab){
                        videoId = null;
                    }

                    break;
                // Same lookup as above, but searches the match-review lists stored in
                // Data.riviviPartitaTimCup and builds a highlights bundle.
                case MATCH_REVIEW_TIMCUP:
                    HighlightBean highlightsBean = null;
                    for (HighLightListBean highLightListBean : Data.riviviPartitaTimCup) {
                        for (HighlightBean highLight : highLightListBean.getVideoList()) {
                            if(highLight.getVideoId().equals(videoId)){
                                highlightsBean = highLight;
                            }
                        }
                    }
                    if (highlightsBean != null){
                        Bundle bundle = BundleManager.get().createBundleHighlights(highlightsBean);
                        bundle.putBoolean("isTimCup", true);

                        FragmentHelper.manageVideoPointer((SATActivity) getActivity(), bundle, getActivity().getSupportFragmentManager());
                    }else if(isTab){
                        SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                    }
                    if(isTab){
                        videoId = null;
                    }
                    break;
                // Same lookup again over Data.highlightsTimCup, also building a highlights bundle.
                case HIGHLIGHTS_TIMCUP:
                    HighlightBean highDaBean = null;
                    for (HighLightListBean highLightListBean : Data.highlightsTimCup) {
                        for (HighlightBean highLightDa : highLightListBean.getVideoList()) {
                            if(highLightDa.getVideoId().equals(videoId)){
                                highDaBean = highLightDa;
                            }
                        }
                    }
                    if (highDaBean != null){
                        Bundle bundle = BundleManager.get().createBundleHighlights(highDaBean);
                        bundle.putBoolean("isTimCup", true);

                        FragmentHelper.manageVideoPointer((SATActivity) getActivity(), bundle, getActivity().getSupportFragmentManager());
                    }else if(isTab){
                        SocialDialog.showDepublishedDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getUnpublishedContent());
                    }
                    if(isTab){
                        videoId = null;
                    }
                    break;
            }
        }
    }

    /**
     * Builds each page the first time the pager asks for it, picking its layout manager, columns
     * and click handlers from the page title. It returns the same pre-inflated view from pageViews
     * each time.
     */
    class TimCupPagerAdapter extends TabPagerLocalAdapter{

        @Override
        public String[] getTabsTitles() {
            return getTabs();
        }

        @Override
        protected View getView(int position) {

            // The same position indexes both pageViews and the titles; both follow the order of
            // tabTitles.
            View pageView = pageViews.get(position);
            switch (getTabsTitles()[position]) {
                case "Semifinali":
                    // This page starts on semifinaliAdapter. Its span lookup already consults
                    // roundAdapter, which takes over this recycler once the "Semifinali" result
                    // arrives.
                    semifinaliRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    semifinaliRecycler.setAdapter(semifinaliAdapter);

                    setupRecycler(semifinaliRecycler, semifinaliAdapter, 2, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // In the two-column grid, GROUP rows span both columns and other rows
                            // span one. For example, a group row at position 0 fills its row, and
                            // the next two matches sit side by side.
                            if(roundAdapter != null){
                                TwoStepAdapter.TYPE viewtype = roundAdapter.getType(position);
                                switch (viewtype){
                                    case GROUP:
                                        return 2;
                                    default:
                                        return 1;
                                }
                            }else {
                                return 1;
                            }
                        }
                    });
                    semifinaliAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A match opens its detail only if it has match data or pre-match
                            // data. Team names and detail section are written to the
                            // MatchDetailFragment singleton before openDetail is called with the
                            // match's opta id; otherwise a "match detail empty" toast is shown.
                            Matches matches = semifinaliAdapter.getItem(position);
                            if(matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())){
                                MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                String optaId = matches.getOptaId();

                                NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            }else{
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                            }
                        }
                    });
                    return pageView;
                case "Finale":
                    finaleRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    // The final uses a single column, one match per row.
                    setupRecycler(finaleRecycler, finaleAdapter, 1, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;
                        }
                    });

                    // On tablets, the page is padded left and right by half of list_image_height;
                    // for a 200px dimension, that gives 100px on each side. The isAdded check
                    // comes before getResources() because a detached fragment cannot reach its
                    // resources.
                    if(isAdded() && getResources().getBoolean(R.bool.isTablet)) {
                        pageView.setPadding((int) getResources().getDimension(R.dimen.list_image_height) / 2, 0, (int) getResources().getDimension(R.dimen.list_image_height) / 2, 0);
                    }

                    finaleAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Matches matches = finaleAdapter.getItem(position);
                            if(matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())){
                                MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                String optaId = matches.getOptaId();

                                NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            }else{
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                            }
                        }
                    });
                    return pageView;
                case "Quarti":
                    quartiRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    // Two columns with every item spanning one, so matches show two per row.
                    setupRecycler(quartiRecycler, quartiAdapter, 2, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;
                        }
                    });
                    quartiAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Matches matches = quartiAdapter.getItem(position);
                            if(matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())){
                                MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                String optaId = matches.getOptaId();

                                NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            }else{
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                            }
                        }
                    });
                    return pageView;
                case "Ottavi":
                    ottaviRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    // Same two-column, one-span grid as the "Quarti" page.
                    setupRecycler(ottaviRecycler, ottaviAdapter, 2, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;
                        }
                    });
                    ottaviAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Matches matches = ottaviAdapter.getItem(position);
                            if(matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())){
                                MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                String optaId = matches.getOptaId();

                                NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, optaId);
                            }else{
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                            }
                        }
                    });

                    return pageView;
                // Puts the layout's real card and label into slot 0 in place of the placeholders.
                // On tablets, one three-column grid is shared between the adapter and the
                // recycler; phones get a plain vertical list.
                case "Goal":
                    RecyclerView vgRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    cardViews.set(0, (CardView) pageView.findViewById(R.id.card_view));
                    noDataTextViews.set(0, (TextView) pageView.findViewById(R.id.data_not_available));
                    if(isAdded() && getResources().getBoolean(R.bool.isTablet)) {
                        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                        videoGoalAdapter.setLayoutManager(linearLayoutManager);
                        vgRecycler.setLayoutManager(linearLayoutManager);
                    }else{
                        vgRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                    vgRecycler.setAdapter(videoGoalAdapter);

                    return pageView;
                // Slot 1 holds this page's empty-state views. Tapping an item opens its video
                // pointer, using getFragmentManager() rather than the activity's support manager
                // that openVideoPointer uses.
                case "Highlights":
                    RecyclerView daRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    cardViews.set(1, (CardView) pageView.findViewById(R.id.card_view));
                    noDataTextViews.set(1, (TextView) pageView.findViewById(R.id.data_not_available));
                    if(isAdded() && getResources().getBoolean(R.bool.isTablet)) {
                        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                        highlightsAdapter.setLayoutManager(linearLayoutManager);
                        daRecycler.setLayoutManager(linearLayoutManager);
                    }else{
                        daRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                    daRecycler.setAdapter(highlightsAdapter);

                    highlightsAdapter.setOnItemClickListener(new TimCupHighLightAdapter.OnExpandedItemClickListener() {
                        @Override
                        public void onItemClick(View view, HighlightBean highlightsBean) {
                            Bundle bundle = BundleManager.get().createBundleHighlights(highlightsBean);
                            bundle.putBoolean("isTimCup", true);

                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), bundle, getFragmentManager());
                        }
                    });

                    return pageView;
                // Slot 2 holds this page's empty-state views. The adapter is notified before the
                // layout manager is set, so it redraws from whatever Data holds at that moment.
                case "Rivivi la partita":
                    RecyclerView rpRecycler = (RecyclerView) pageView.findViewById(R.id.list);
                    cardViews.set(2, (CardView) pageView.findViewById(R.id.card_view));
                    noDataTextViews.set(2, (TextView) pageView.findViewById(R.id.data_not_available));
                    replayAdapter.notifyDataSetChanged();
                    if (isAdded() && getResources().getBoolean(R.bool.isTablet)) {
                        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
                        replayAdapter.setLayoutManager(linearLayoutManager);
                        rpRecycler.setLayoutManager(linearLayoutManager);
                    } else {
                        rpRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    }
                    rpRecycler.setAdapter(replayAdapter);

                    replayAdapter.setOnItemClickListener(new TimCupHighLightAdapter.OnExpandedItemClickListener() {
                        @Override
                        public void onItemClick(View view, HighlightBean matchReviewBean) {
                            Bundle bundle = BundleManager.get().createBundleHighlights(matchReviewBean);
                            bundle.putBoolean("isTimCup", true);

                            FragmentHelper.manageVideoPointer((SATActivity) getActivity(), bundle, getFragmentManager());
                        }
                    });

                    return pageView;
                // A title with no case gets its inflated view back unchanged: no recycler setup
                // and no click handling.
                default:
                    return pageView;
            }
        }
    }

    /**
     * Handles the loaded content for one page position; the pager position picks the branch
     * through the page title.
     */
    class TimCupTaskListener extends TabTaskListener {

        public TimCupTaskListener(int pagePosition) {
            super(pagePosition);
        }

        @Override
        protected void onRefreshTaskError() {
        }

        @Override
        public void onRefreshTaskSuccess(Object success, Type response, int positionPage, boolean isRefresh) {
            if(getActivity() != null) {
                switch (getTabs()[positionPage]) {

                    case "Goal":
                        // The list is stored in a static field that openVideoPointer later
                        // searches. A non-empty list hides the empty card; a null or empty one
                        // shows it, with the configured "data not received" text if the config
                        // chain provides it.
                        Data.videoGoalTimCup = ((ContentData) success).getMatchdayVideogolList();
                        if (Data.videoGoalTimCup != null && Data.videoGoalTimCup.size() > 0){
                            cardViews.get(0).setVisibility(View.GONE);
                        } else {
                            if (getActivity() != null && Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null){
                                noDataTextViews.get(0).setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                            }
                            cardViews.get(0).setVisibility(View.VISIBLE);
                        }
                        if (videoGoalAdapter != null) {
                            videoGoalAdapter.notifyDataSetChanged();
                        }
                        //se c'e' l'id del video provo ad aprire il pointer
                        if (subsection == SUBSECTION.VIDEOGOAL_TIMCUP) {
                            // Only a fragment created for the video-goal subsection tries the
                            // pending video here, as a tab-triggered attempt.
                            openVideoPointer(subsection, true);
                        }
                        break;
                    case "Rivivi la partita":
                        Data.riviviPartitaTimCup = ((ContentData) success).getMatchdayVideoList();
                        if (Data.riviviPartitaTimCup != null && Data.riviviPartitaTimCup.size() > 0){
                            cardViews.get(2).setVisibility(View.GONE);
                        } else {
                            if (getActivity() != null && Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null){
                                noDataTextViews.get(2).setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                            }
                            cardViews.get(2).setVisibility(View.VISIBLE);
                        }
                        // The adapter is redrawn only on an explicit refresh or while it still
                        // shows no items, so an ordinary reload of a filled list leaves it as it
                        // is.
                        if (replayAdapter != null && (isRefresh || replayAdapter.getItemCount() == 0)) {
                            replayAdapter.notifyDataSetChanged();
                        }
                        //se c'e' l'id del video provo ad aprire il pointer
                        if (subsection == SUBSECTION.MATCH_REVIEW_TIMCUP) {
                            openVideoPointer(subsection, true);
                        }
                        break;
                    case "Highlights":
                        Data.highlightsTimCup = ((ContentData) success).getMatchdayVideoList();
                        if (Data.highlightsTimCup != null && Data.highlightsTimCup.size() > 0){
                            cardViews.get(1).setVisibility(View.GONE);
                        } else {
                            if (getActivity() != null && Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null){
                                noDataTextViews.get(1).setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                            }
                            cardViews.get(1).setVisibility(View.VISIBLE);
                        }
                        if (highlightsAdapter != null && (isRefresh || highlightsAdapter.getItemCount() == 0)) {
                            highlightsAdapter.notifyDataSetChanged();
                        }
                        //se c'e' l'id del video provo ad aprire il pointer
                        if (subsection == SUBSECTION.HIGHLIGHTS_TIMCUP) {
                            openVideoPointer(subsection, true);
                        }
                        break;
                    case "Semifinali":
                        // Stores the live data, then redraws roundAdapter and marks its task
                        // finished, but only on refresh or while it is empty. It then installs the
                        // click handler and puts roundAdapter on the semifinal recycler in place
                        // of semifinaliAdapter.
                        Data.liveTimCup = ((ContentData) success).getLive();
                        if (roundAdapter != null && (isRefresh || roundAdapter.getItemCount() == 0)) {
                            roundAdapter.notifyDataSetChanged();
                            roundAdapter.setTaskFinished(true);
                        }
                        roundAdapter.setOnItemClickListener(new TwoStepAdapterUtils.OnExpandedItemClickListener() {
                            @Override
                            public void onItemClick(View view, int adapterPosition, int indexInChildren, TwoStepAdapter.TYPE viewType) {
                                // The clicked match is taken from the group at adapterPosition, at
                                // indexInChildren inside it. The same data check and detail
                                // opening follow as on the other match pages.
                                Matches matches = roundAdapter.getChild(adapterPosition, indexInChildren);
                                if(matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())){
                                    MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                    MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                    MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());
                                    NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, matches.getOptaId());
                                }else{
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                                }
                            }
                        });
                        semifinaliRecycler.setAdapter(roundAdapter);

                        break;
                    case "Quarti":
                        ContentData contentDataQuarti = (ContentData) success;
                        // The stored matches are replaced only when the response carries a match
                        // day with matches; otherwise the previous Data.timCupQuartiMatches stays
                        // and the adapter redraws it.
                        if(contentDataQuarti.getMatchesDay() != null && contentDataQuarti.getMatchesDay().getMatches() != null) {
                            Data.timCupQuartiMatches = contentDataQuarti.getMatchesDay().getMatches();
                        }
                        if (quartiAdapter != null) {
                            // setTaskFinished(true) is set before the redraw, so the adapter
                            // already knows loading ended when it rebinds.
                            quartiAdapter.setTaskFinished(true);
                            quartiAdapter.notifyDataSetChanged();
                        }

                        quartiAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Matches matches = quartiAdapter.getItem(position);
                                if (matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())) {
                                    MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                    MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                    MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());

                                    NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, matches.getOptaId());
                                } else {
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                                }
                            }
                        });
                        // Rebinding requires getView to have already set quartiRecycler for this
                        // page.
                        quartiRecycler.setAdapter(quartiAdapter);
                        break;
                    case "Finale":
                        ContentData contentDataFinale = (ContentData) success;
                        // Same rule as the "Quarti" branch: the stored final matches change only
                        // when the response actually carries them.
                        if(contentDataFinale.getMatchesDay() != null && contentDataFinale.getMatchesDay().getMatches() != null) {
                            Data.timCupFinaleMatches = contentDataFinale.getMatchesDay().getMatches();
                        }
                        if (finaleAdapter != null) {
                            finaleAdapter.setTaskFinished(true);
                            finaleAdapter.notifyDataSetChanged();
                        }

                        finaleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Matches matches = finaleAdapter.getItem(position);
                                if (matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())) {
                                    MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                    MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                    MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());

                                    NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, matches.getOptaId());
                                } else {
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                                }
                            }
                        });
                        finaleRecycler.setAdapter(finaleAdapter);
                        break;
                    case "Ottavi":
                        ContentData contentDataOttavi = (ContentData) success;
                        // Same rule again for the "Ottavi" matches, which are kept when the
                        // response has none.
                        if(contentDataOttavi.getMatchesDay() != null && contentDataOttavi.getMatchesDay().getMatches() != null) {
                            Data.timCupOttaviMatches = contentDataOttavi.getMatchesDay().getMatches();
                        }
                        if (ottaviAdapter != null) {
                            ottaviAdapter.setTaskFinished(true);
                            ottaviAdapter.notifyDataSetChanged();
                        }

                        ottaviAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                Matches matches = ottaviAdapter.getItem(position);
                                if (matches != null && (matches.isAvailableData() || matches.isPreMatchAvailableData())) {
                                    MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                    MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                    MatchDetailFragment.getInstance().setMatchDetailSection(SUBSECTION.MATCH_DETAIL_TIMCUP.getName());

                                    NavigationManager.openDetail(getActivity(), SECTION.TIM_CUP, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, matches.getOptaId());
                                } else {
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                                }
                            }
                        });
                        ottaviRecycler.setAdapter(ottaviAdapter);
                        break;
                }
                // Runs after any branch, including an unmatched title, so the loading state always
                // ends after a successful result.
                setRefreshState(false);

            }
        }
    }

    @Override
    public String getTitle() {
        return SECTION.TIM_CUP.getMenuLabel();
    }

    @Override
    protected EngTask setCall() {
        return new EngJsonTask(getActivity(), ContentData.class,getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabTaskListener getTaskListener(int pagePosition)
    {
        return new TimCupTaskListener(pagePosition);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.TIM_CUP, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors(int pagePosition) {
        return MaterialManager.get().getColors(SECTION.TIM_CUP.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_timcup;
    }
}
