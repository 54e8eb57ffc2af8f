/*
 * Shows referee details in a swipeable pager. There is one page per entry in Data.statArbitri, or
 * a single page when singleMode is set. onViewCreated fills per-page lists (grid adapters,
 * inflated page layouts, season/career buttons and the selected sub-tab) before calling super, so
 * their indexes match the pager positions. getUrl builds each page's request from a config
 * template. The JSON task made in setCall reports to RefereeTaskListener, which stores the result
 * in Data.listDetailReferee at that position and binds the name, birth data and a grid of
 * current-competition or career rows. The shared view fields are reassigned on every bind, and
 * taskPending links setCall to the listener.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRefereeAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.Bean.statistics.RefereeBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailReferee extends TabFragment {

    /**
     * These view fields are not owned by one page: getView and both listener callbacks reassign
     * them, so they point at whichever page was bound most recently.
     */
    private SwipeRefreshLayout refreshLayout4;
    private RecyclerView recyclerView;
    private RefereePagerAdapter pagerAdapter;
    /**
     * Filled by getTabsTitles only outside singleMode, so in singleMode it stays null and
     * onViewCreated skips its title-based tracking.
     */
    String[] tabTitles;
    TextView refereeNameView;
    TextView birthDateView;
    TextView birthPlaceView;
    TextView dataNotAvailableView;
    /**
     * Key of the referee to open; getCurrentPage uses it to pick the starting page, and in
     * singleMode it is the only key put into the request URL.
     */
    String refereeKey;
    /**
     * Index i of seasonButtons, careerButtons, selectedTabs, adapters and pageViews all belong to
     * pager page i.
     */
    List<Button> seasonButtons = new ArrayList<>();
    List<Button> careerButtons = new ArrayList<>();
    /**
     * Per page, 0 means the season list is shown and 1 means the career list.
     */
    List<Integer> selectedTabs = new ArrayList<>();
    LinearLayout refereeLayout;
    LinearLayout headerLayout;
    CardView dataNotAvailableLayout;
    View dividerView;
    /**
     * Set to true by setCall and by onTaskException, and set to false on success; onTaskException
     * shows the error card only while it is true.
     */
    boolean taskPending = true;
    /**
     * Static, so it is shared by every instance; getCurrentPage returns it unchanged when the key
     * cannot be matched.
     */
    private static int lastPage = 0;
    List<DetailRefereeAdapter> adapters = new ArrayList<>();
    List<View> pageViews = new ArrayList<>();
    private boolean singleMode = false;

    public static DetailReferee newInstance(String refereeKey) {
        return newInstance(refereeKey, false);
    }

    /**
     * Stores the values both in fields and in the arguments Bundle; onCreateView reads them back
     * from the Bundle, so they survive when the fragment is recreated without this factory.
     */
    public static DetailReferee newInstance(String refereeKey, boolean singleMode ) {
        DetailReferee detailReferee = new DetailReferee();
        detailReferee.refereeKey = refereeKey;
        detailReferee.singleMode = singleMode;
        Bundle args = new Bundle();
        args.putString("refereeKey", refereeKey);
        args.putBoolean("singleMode", singleMode);
        detailReferee.setArguments(args);
        return detailReferee;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            refereeKey = getArguments().getString("refereeKey");
            singleMode = getArguments().getBoolean("singleMode");
        }
        // The base view is created first; only a DetailActivity or TopActivity host gets the
        // toolbar logo and FAB adjusted, and any other host is left as is.
        View v =  super.onCreateView( inflater, container, savedInstanceState );
        if( getActivity() instanceof DetailActivity){
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        }
        else if( getActivity() instanceof TopActivity){
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        return v;
    }

    /**
     * Attaches the adapter and then lets the inherited setLayoutManager apply the span count and
     * optional span lookup.
     */
    private RecyclerView setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter, int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup ) {
        recyclerView.setAdapter(adapter);
        setLayoutManager(recyclerView, spanCount, spanSizeLookup );
        return recyclerView;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
    }

    /**
     * In singleMode there is only page 0. Otherwise it scans statArbitri for a matching key: with
     * keys a, b, c and key "b", the loop reaches the second entry, stores 1 in lastPage and
     * returns 1. A null key, an empty list or no match returns the previous lastPage.
     */
    public int getCurrentPage( String key ){
        if(singleMode)return 0;
        if( Data.statArbitri != null && !Data.statArbitri.isEmpty() && key != null ) {
            for(Rankings r : Data.statArbitri ){
                if(key.equals(r.getKey())){
                    lastPage = Data.statArbitri.indexOf(r);
                    return lastPage;
                }
            }
        }
        return lastPage;
    }

    @Override
    protected void onViewCreated() {
        pagerAdapter = new RefereePagerAdapter();
        // Clearing first keeps a recreated view from appending a second set of per-page objects
        // after the old ones.
        if(adapters.size()!= 0) adapters.clear();
        if(pageViews.size() != 0) pageViews.clear();
        if(careerButtons.size()!= 0) careerButtons.clear();
        if(seasonButtons.size()!= 0) seasonButtons.clear();
        if(selectedTabs.size() != 0) selectedTabs.clear();

        // In singleMode the shared list is reset to one empty bean, so slot 0 exists for the
        // success listener, which only overwrites slots that already exist.
        if(singleMode){
            Data.listDetailReferee.clear();
            Data.listDetailReferee.add(new RefereeBean());
            adapters.add(new DetailRefereeAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName())));
            pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_detail_referee, null));
            // These buttons are placeholders so the slots exist; onRefreshTaskSuccess replaces
            // them with the real buttons from the page layout using set.
            seasonButtons.add(new Button(getActivity().getApplicationContext()));
            careerButtons.add(new Button(getActivity().getApplicationContext()));
            selectedTabs.add(0);
        }else {
            // One of each per ranking entry, giving the pager as many pages as statArbitri.
            // Data.listDetailReferee is not resized here, so a page only gets stored data if that
            // list already has a slot at its index.
            for (int i = 0; i < Data.statArbitri.size(); i++)
            {

                adapters.add(new DetailRefereeAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName())));
                pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_detail_referee, null));
                careerButtons.add(new Button(getActivity().getApplicationContext()));
                seasonButtons.add(new Button(getActivity().getApplicationContext()));
                selectedTabs.add(0);
            }
        }
        // super runs only after the lists are filled, because the pager adapter's getView reads
        // pageViews and adapters by position.
        super.onViewCreated();
        int currentPage = getCurrentPage(refereeKey);
        // The page is selected before tracking so the title sent is the one for that page.
        pager.setCurrentItem(currentPage);
        if( tabTitles != null && tabTitles.length > 0 ) {
            AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), tabTitles[currentPage]);
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, "statsdetailreferees", tabTitles);
            new StatsTask(SATApplication.getContext(), "statsdetailreferees", tabTitles[currentPage]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    public String getUrl( int position ) {
        // Each "{key}" in the configured referee-detail template is replaced with refereeKey in
        // singleMode, or with the key of the statArbitri entry at position otherwise.
        return singleMode ? Data.getConfig(getActivity()).getNewStats().getMenuItemsRefereeDetail().replace("{key}", refereeKey)
                : Data.getConfig(getActivity()).getNewStats().getMenuItemsRefereeDetail().replace("{key}", Data.statArbitri.get(position).getKey());
    }

    @Override
    public EngTask setCall() {
        // Marks a load as pending, so an exception for it shows the error card. The listener is
        // bound to the pager's current item at call time.
        taskPending = true;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabTaskListener getTaskListener( int position ) {
        return new RefereeTaskListener(position);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors( int position ) {
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }

    @Override
    public String getTitle() {
        return "Arbitro";
    }

    class RefereePagerAdapter extends TabPagerLocalAdapter{
        private RefereePagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            // The fallback single empty title is used in singleMode and whenever no referee beans
            // are loaded.
            String [] emptyTitle = new String[1];
            emptyTitle[0] = "";
            if(singleMode) return emptyTitle;
            // Titles come from statArbitri labels at the same index as each bean, so with 3 beans
            // the titles are the labels of statArbitri entries 0, 1 and 2. statArbitri must be at
            // least as long as listDetailReferee.
            if (Data.listDetailReferee.size() > 0) {
                tabTitles = new String[Data.listDetailReferee.size()];
                for (RefereeBean refereeBean : Data.listDetailReferee ) {
                    tabTitles[Data.listDetailReferee.indexOf(refereeBean)] = Data.statArbitri.get( Data.listDetailReferee.indexOf(refereeBean)).getLabel();
                }
                return tabTitles;
            }
            else return emptyTitle;
        }

        @Override
        protected View getView( int position ) {
            // Reuses the layout inflated in onViewCreated for this position instead of inflating a
            // new one, and wires its list to that position's adapter in a 3-column grid with no
            // span lookup.
            final View view = pageViews.get(position);
            refereeNameView = (TextView) view.findViewById(R.id.refereeName);
            birthDateView = (TextView) view.findViewById(R.id.dateBirth);
            birthPlaceView = (TextView) view.findViewById(R.id.placeBirth);
            refereeLayout = (LinearLayout) view.findViewById(R.id.linearReferee);
            dividerView = view.findViewById(R.id.view1);
            dataNotAvailableView = (TextView) view.findViewById(R.id.data_not_available);
            dataNotAvailableLayout = (CardView) view.findViewById(R.id.layout_data_not_available);
            headerLayout = (LinearLayout) view.findViewById(R.id.headerReferee);
            refreshLayout4 = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            recyclerView = setupRecycler(recyclerView, adapters.get(position), 3, null);
            refreshLayout4.setEnabled(true);
            return view;
        }
    }

    class RefereeTaskListener extends TabTaskListener{

        /**
         * Remembers which page this load belongs to, because onTaskException receives no position.
         */
        private final int taskPosition;

        public RefereeTaskListener( int position ) {
            super(position);
            taskPosition = position;
        }

        @Override
        protected void onRefreshTaskError() {
        }

        @Override
        public void onTaskException( Exception e) {
            // While a load is pending, the page it was started for gets the "not available" card.
            // The text is the configured message when config, messages and the text are all
            // non-null, otherwise the Italian fallback, and the list, referee block, header and
            // divider are hidden.
            if (taskPending) {
                View page = pageViews.get(taskPosition);
                dataNotAvailableView = (TextView) page.findViewById(R.id.data_not_available);
                dataNotAvailableLayout = (CardView) page.findViewById(R.id.layout_data_not_available);
                recyclerView = (RecyclerView) page.findViewById(R.id.list);
                refereeLayout = (LinearLayout) page.findViewById(R.id.linearReferee);
                headerLayout = (LinearLayout) page.findViewById(R.id.headerReferee);
                dividerView = page.findViewById(R.id.view1);
                if (Data.getConfig(getActivity()) != null &&
                        Data.getConfig(getActivity()).getMessages() != null &&
                        Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null)
                    dataNotAvailableView.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                else
                    dataNotAvailableView.setText("Dati non disponibili");
                dataNotAvailableLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                refereeLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
            // Pending is set again so a later exception can still show the card, and the refresh
            // spinner is always stopped, even when the card was not shown.
            taskPending = true;
            setRefreshState(false);
        }

        @Override
        public void onRefreshTaskSuccess(Object mcontent, Type type, final int position, boolean fromCache  ) {
            // Looks up the views of the page at position rather than the current page, so a result
            // that arrives late still binds where it belongs.
            refereeNameView = (TextView) pageViews.get(position).findViewById(R.id.refereeName);
            birthDateView = (TextView) pageViews.get(position).findViewById(R.id.dateBirth);
            birthPlaceView = (TextView) pageViews.get(position).findViewById(R.id.placeBirth);
            refereeLayout = (LinearLayout) pageViews.get(position).findViewById(R.id.linearReferee);
            dividerView = pageViews.get(position).findViewById(R.id.view1);
            dataNotAvailableView = (TextView) pageViews.get(position).findViewById(R.id.data_not_available);
            dataNotAvailableLayout = (CardView) pageViews.get(position).findViewById(R.id.layout_data_not_available);
            headerLayout = (LinearLayout) pageViews.get(position).findViewById(R.id.headerReferee);
            refreshLayout4 = (SwipeRefreshLayout) pageViews.get(position).findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) pageViews.get(position).findViewById(R.id.list);
            // Swaps the placeholder buttons for the real ones in this page's layout; the click
            // listeners below need these to be the buttons on screen.
            careerButtons.set(position, (Button) pageViews.get(position).findViewById(R.id.btnCareer));
            seasonButtons.set(position, (Button) pageViews.get(position).findViewById(R.id.btnSeason));

            // Clearing pending means a following exception will not replace this page with the
            // error card until setCall sets the flag again.
            taskPending = false;
            // The referee is stored only when the content, its referee and the slot all exist;
            // otherwise the old bean (the empty placeholder in singleMode) stays and is still
            // bound below.
            if( mcontent != null ) {
                ContentData cd = (ContentData) mcontent;
                if (cd.getReferee() != null) {
                    if (Data.listDetailReferee.size() > position) {
                        Data.listDetailReferee.set(position, cd.getReferee());
                    }
                }
            }

            // Binding is skipped when no bean exists at this position, but the spinner is still
            // stopped at the end.
            if (Data.listDetailReferee.size() > position && Data.listDetailReferee.get(position) != null ) {
                // singleMode has no tab titles, so tracking happens here with the referee's name
                // once it is known.
                if(singleMode) {
                    AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), Data.listDetailReferee.get(position).getName());
                    new StatsTask(SATApplication.getContext(), "statsdetailreferees", Data.listDetailReferee.get(position).getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                dataNotAvailableLayout.setVisibility(View.GONE);
                refereeLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                refereeNameView.setText(Data.listDetailReferee.get(position).getName());
                // A null birth date or city shows the "not available" text instead of the word
                // "null".
                if(Data.listDetailReferee.get(position).getBirthDate() != null)
                    birthDateView.setText("Nato:  " + Data.listDetailReferee.get(position).getBirthDate());
                else
                    birthDateView.setText("Nato: Dati non disponibili");
                if(Data.listDetailReferee.get(position).getCity() != null)
                    birthPlaceView.setText("Luogo: " + Data.listDetailReferee.get(position).getCity());
                else
                    birthPlaceView.setText("Luogo: Dati non disponibili");
                // Restores the sub-tab the user last picked for this page, styling the selected
                // button as filled and the other as unselected. The grid is refilled only when the
                // chosen list and the adapter are non-null.
                if (selectedTabs.get(position) == 0) {
                    seasonButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_new_stats));
                    seasonButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    careerButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_unselected_new_stats));
                    careerButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.newstats_edge_effect));
                    if (Data.listDetailReferee.get(position).getCurrentCompetition() != null && adapters.get(position)!= null) {
                        adapters.get(position).setList(Data.listDetailReferee.get(position).getCurrentCompetition());
                        adapters.get(position).setTaskFinished(true);
                        adapters.get(position).notifyDataSetChanged();
                    }
                }

                else if (selectedTabs.get(position) == 1) {
                    seasonButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_unselected_new_stats));
                    seasonButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.newstats_edge_effect));
                    careerButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_new_stats));
                    careerButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    if (Data.listDetailReferee.get(position).getCareer()!= null && adapters.get(position)!= null) {
                        adapters.get(position).setList(Data.listDetailReferee.get(position).getCareer());
                        adapters.get(position).setTaskFinished(true);
                        adapters.get(position).notifyDataSetChanged();
                    }
                }

                // Listeners are reattached on every success, and each one replaces the previous
                // listener. The selection is stored for this listener's position, while the list
                // swap targets the page currently shown in the pager.
                seasonButtons.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTabs.set(position,0);
                        seasonButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_new_stats));
                        seasonButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        careerButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_unselected_new_stats));
                        careerButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.newstats_edge_effect));
                        if (adapters.get( pager.getCurrentItem() )!= null) {
                            adapters.get( pager.getCurrentItem() ).setList(Data.listDetailReferee.get(pager.getCurrentItem()).getCurrentCompetition());
                            adapters.get( pager.getCurrentItem() ).setTaskFinished(true);
                            adapters.get( pager.getCurrentItem() ).notifyDataSetChanged();
                        }
                    }
                });

                careerButtons.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of the season listener: it marks career as selected, swaps the
                        // button styles and loads the career rows into the adapter.
                        selectedTabs.set(position,1);
                        seasonButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_unselected_new_stats));
                        seasonButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.newstats_edge_effect));
                        careerButtons.get(position).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_shape_new_stats));
                        careerButtons.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        if (adapters.get( pager.getCurrentItem() )!= null) {
                            adapters.get( pager.getCurrentItem() ).setList(Data.listDetailReferee.get(pager.getCurrentItem()).getCareer());
                            adapters.get( pager.getCurrentItem() ).setTaskFinished(true);
                            adapters.get( pager.getCurrentItem() ).notifyDataSetChanged();
                        }
                    }
                });
            }
            // Reached on every path, including empty or null content, so the refresh indicator
            // never stays spinning after a success callback.
            setRefreshState(false);
        }


    }
}
