/*
 * Shows one swipeable page per ranking in Data.statClassifiche. Each page has its own inflated
 * layout and DetailRankingsAdapter, kept at the same index in the parallel lists pageViews and
 * adapters. onViewCreated builds those lists, selects the page whose key matches rankingKey and
 * sends tracking events. getUrl, setCall and RankingsTaskListener give the base TabFragment a URL
 * per page, a JSON task parsed into ContentData and the handling of its result. A success stores
 * the page's ranking detail in Data.listDetailRankings, fills the adapter and, for the visible
 * page, sets the title, legend and info popup. A failure replaces that page's list with a
 * not-available card.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRankingsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.view.QuickActionView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailRankings extends TabFragment {

    /**
     * Static, so every instance shares it. getCurrentPage returns the value left by an earlier
     * lookup whenever the key is not found.
     */
    private static int selectedPage;
    private String rankingKey;
    private String title;
    private TextView emptyMessage,legendLabel1,legendLabel2,legendLabel3,infoRow1,infoRow2,infoRow3;
    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout2;
    private LinearLayout notAvailableCard;
    private View tagLayout;
    private ImageView infoButton;
    /**
     * True from setCall until a success clears it. onTaskException only shows the not-available
     * card while this is true, so a page that has already loaded keeps its content.
     */
    private boolean loadPending = true;

    private RankingsPagerAdapter pagerAdapter;

    /**
     * Filled by getTabsTitles and read in onViewCreated for tracking. While it is null or too
     * short, tracking is skipped.
     */
    private String[] tabTitles;
    /**
     * Parallel to pageViews: index i of both lists belongs to Data.statClassifiche entry i, and
     * every page lookup by position relies on that.
     */
    private List<DetailRankingsAdapter> adapters = new ArrayList<>();
    private List<View> pageViews = new ArrayList<>();

    public DetailRankings() {
    }

    /**
     * The key and title go both into fields and into the argument Bundle, so onCreateView can
     * restore them when the system recreates the fragment through the empty constructor.
     */
    public static DetailRankings newInstance(String rankingKey, String title) {
        DetailRankings instance = new DetailRankings();
        instance.rankingKey = rankingKey;
        instance.title = title;
        Bundle args = new Bundle();
        args.putString("key", rankingKey);
        args.putString("title", title);
        instance.setArguments(args);
        return instance;
    }


    /**
     * Scans Data.statClassifiche for the first ranking whose key equals keyClassifica and returns
     * its index. With keys [a, b, c] and "b", it returns 1. A null key, an empty or null list, or
     * no match returns the previous selectedPage, which starts at 0.
     */
    public int getCurrentPage(String keyClassifica){
        if(Data.statClassifiche!=null && !Data.statClassifiche.isEmpty() && keyClassifica!=null) {
            for (Rankings classifica : Data.statClassifiche) {
                if (keyClassifica.equals(classifica.getKey())) {
                    selectedPage = Data.statClassifiche.indexOf(classifica);
                    break;
                }
            }
        }
        return selectedPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are null only when the instance was not built by newInstance, so the arguments
        // are the fallback source.
        if (rankingKey == null && title == null && getArguments() != null) {
            rankingKey = getArguments().getString("key");
            title = getArguments().getString("title");
        }
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
        return rootView;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
    }



    @Override
    protected void onViewCreated() {
        // Crea gli adapters delle viste
        pagerAdapter = new RankingsPagerAdapter();
        // onViewCreated can run again for the same instance. Clearing first keeps exactly one
        // adapter and one page view per ranking instead of adding to the old ones.
        if (adapters.size()!=0) adapters.clear();
        if(pageViews.size()!=0) pageViews.clear();
        // Data.statClassifiche must be non-null here. Its size fixes the number of pages.
        for (int i = 0; i < Data.statClassifiche.size(); i++) {
            adapters.add(new DetailRankingsAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName())));
            pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.statistiche_rankings, null));
        }
        super.onViewCreated();

        // Seleziona la pagina corrente
        int currentItem = getCurrentPage(rankingKey);
        // The page is selected before tracking so that currentItem names the ranking the user
        // actually sees.
        pager.setCurrentItem(currentItem);
        // Tracking needs the title of the selected page, so it runs only when getTabsTitles has
        // produced an entry at currentItem.
        if (tabTitles != null && tabTitles.length > currentItem) {
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, "statsdetailrankings", tabTitles);
            AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), tabTitles[currentItem]);
            // Runs on the thread-pool executor, so the stats request does not queue behind other
            // AsyncTasks on the serial executor.
            new StatsTask(SATApplication.getContext(), "statsdetailrankings", tabTitles[currentItem]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Attaches the adapter and then lets the base setLayoutManager configure the grid, here always
     * with firstRow 1 and no span lookup.
     */
    private RecyclerView setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter recyclerAdapter, int firstRow,
                                           GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        recyclerView.setAdapter(recyclerAdapter);
        setLayoutManager(recyclerView, firstRow, spanSizeLookup);
        return recyclerView;
    }

    private void addDivider(RecyclerView list) {
        // A tag marks lists that already carry the divider, so rebinding a page adds it only once.
        if (list.getTag(R.id.list) == null) {
            list.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider), false, true));
            list.setTag(R.id.list, Boolean.TRUE);
        }
    }

    @Override
    public String getUrl(int position) {
        // Fills the {key} placeholder of the configured detail URL with the key of the ranking at
        // that position. A template ending in "/{key}" and key "abc" gives a URL ending in "/abc".
        return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsDetail().replace("{key}", Data.statClassifiche.get(position).getKey());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public EngTask setCall() {
        // The listener is bound to the page that is current at this moment, so a later swipe does
        // not change which page a result or error is reported for.
        loadPending = true;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabTaskListener getTaskListener(int position) {
        return new RankingsTaskListener(position);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, it.ixdevex.calcio.menu.NavigationDrawerFragment.menuList);
    }


    @Override
    public Colors getColors(int position) {
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }


    /**
     * Supplies the tab titles and the page views from the lists that onViewCreated built.
     */
    class RankingsPagerAdapter extends TabPagerLocalAdapter {

        @Override
        public String[] getTabsTitles() {
            // Builds one title per loaded ranking detail, with the title at index i taken from the
            // label of Data.statClassifiche entry i. So both lists must be at least as long as
            // listDetailRankings. With no details the result is a single empty title.
            if (Data.listDetailRankings.size() > 0) {
                tabTitles = new String[Data.listDetailRankings.size()];

                for (RankingDetail rankingDetail : Data.listDetailRankings) {
                    tabTitles[Data.listDetailRankings.indexOf(rankingDetail)] = Data.statClassifiche.get(Data.listDetailRankings.indexOf(rankingDetail)).getLabel();
                }
                return tabTitles;
            }
            return new String[]{""};
        }

        @Override
        protected View getView(int position) {
            View view;
            // The shared fields such as recyclerView and legendLabel1 are pointed at this page's
            // widgets. They therefore always refer to the page that was bound last.
            if (pageViews != null && pageViews.size() > 0) {
                view = pageViews.get(position);
                legendLabel1 = (TextView) view.findViewById(R.id.legendValue1);
                legendLabel2 = (TextView) view.findViewById(R.id.legendValue2);
                legendLabel3 = (TextView) view.findViewById(R.id.legendValue3);
                emptyMessage = (TextView) view.findViewById(R.id.data_not_available);
                notAvailableCard = (LinearLayout) view.findViewById(R.id.card_not_avaiable);
                refreshLayout2 = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                infoButton = (ImageView) view.findViewById(R.id.info);
                recyclerView = (RecyclerView) view.findViewById(R.id.list);
                addDivider(recyclerView);
                // Rebinding the same adapter is harmless, and addDivider's tag keeps the divider
                // from being stacked each time a page is rebuilt.
                setupRecyclerView(recyclerView,adapters.get(position), 1, null);
                tagLayout = view.findViewById(R.id.tag_layout);
                refreshLayout2.setEnabled(true);
            } else {
                // With no pages built, a blank placeholder is returned. The data-not-received
                // message is shown only if the config and its messages exist.
                view = new View(getActivity());
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null){
                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                }
            }
            return view;
        }
    }

    class RankingsTaskListener extends TabTaskListener {

        /**
         * The page index whose views an error will mark. It is fixed when the listener is created
         * in setCall or getTaskListener.
         */
        private final int failedPage;

        public RankingsTaskListener(int position) {
            super(position);
            failedPage = position;
        }

        @Override
        public void onTaskException(Exception e) {
            // The bounds check keeps pageViews.get from failing when pages were never built or are
            // fewer than the index. The config message is used if present, otherwise a fixed
            // Italian text.
            if (loadPending && failedPage < pageViews.size()) {
                // The views are looked up on the page this listener was created for, which is the
                // page that failed.
                View failedView = pageViews.get(failedPage);
                TextView failedMessage = (TextView) failedView.findViewById(R.id.data_not_available);
                failedView.findViewById(R.id.card_not_avaiable).setVisibility(View.VISIBLE);
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() !=null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null) {
                    failedMessage.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                } else {
                    failedMessage.setText("Dati non disponibili");
                }
                failedView.findViewById(R.id.list).setVisibility(View.GONE);
                failedView.findViewById(R.id.legendValue1).setVisibility(View.INVISIBLE);
                failedView.findViewById(R.id.legendValue2).setVisibility(View.INVISIBLE);
                failedView.findViewById(R.id.legendValue3).setVisibility(View.INVISIBLE);
                failedView.findViewById(R.id.info).setVisibility(View.INVISIBLE);
            }
            // Left pending so that a later error, before any success, still marks its page.
            loadPending = true;
            setRefreshState(false);
        }

        @Override
        protected void onRefreshTaskError() {

        }



        @Override
        public void onRefreshTaskSuccess(Object result, Type type, int page, boolean cached) {
            // page comes from the task callback. The shared widget fields are rebound to that page
            // so that the legend code below edits its views and not the last page the pager bound.
            legendLabel1 = (TextView) pageViews.get(page).findViewById(R.id.legendValue1);
            legendLabel2 = (TextView) pageViews.get(page).findViewById(R.id.legendValue2);
            legendLabel3 = (TextView) pageViews.get(page).findViewById(R.id.legendValue3);
            emptyMessage = (TextView) pageViews.get(page).findViewById(R.id.data_not_available);
            notAvailableCard = (LinearLayout) pageViews.get(page).findViewById(R.id.card_not_avaiable);
            refreshLayout2 = (SwipeRefreshLayout) pageViews.get(page).findViewById(R.id.refresh_layout);
            infoButton = (ImageView) pageViews.get(page).findViewById(R.id.info);
            recyclerView = (RecyclerView) pageViews.get(page).findViewById(R.id.list);
            addDivider(recyclerView);
            setupRecyclerView(recyclerView, adapters.get(page), 1, null);
            // Cleared before the views are shown, so a later error for this load cycle will not
            // hide the content again.
            loadPending = false;
            recyclerView.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
            notAvailableCard.setVisibility(View.GONE);

            ContentData content = (ContentData) result;
            // The stored detail at this index is replaced only when the response carries one and
            // the list already has a slot for the page. Otherwise the earlier detail stays.
            if (content.getRankingsDetail() !=null && Data.listDetailRankings!=null && Data.listDetailRankings.size()>page)
                Data.listDetailRankings.set(page, content.getRankingsDetail());

            // Only the visible page may change the activity title. Background pages that finish
            // loading leave it alone.
            if (pager.getCurrentItem() == page && Data.statClassifiche.size() > page) {
                getActivity().setTitle(Data.statClassifiche.get(page).getLabel());
                setTitle(Data.statClassifiche.get(page).getLabel());
            }

            // The adapter receives whatever detail is now stored at the page index, new or
            // earlier, and is marked finished before redrawing.
            if (adapters.get(page) != null && Data.listDetailRankings.size() > page ){
                adapters.get(page).setList(Data.listDetailRankings.get(page));
                adapters.get(page).setTaskFinished(true);
                adapters.get(page).notifyDataSetChanged();
            }

            // carica la legenda
            if (pager.getCurrentItem() == page && Data.listDetailRankings.size() > pager.getCurrentItem() && Data.listDetailRankings.get(pager.getCurrentItem()) != null && Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList() != null) {
                // For the visible page, one legend entry shows its label text in legendLabel1 and
                // hides the info button. Two or more show keys instead. For example, three entries
                // put keys 0, 1 and 2 into labels 1, 2 and 3 and show the info button. An empty
                // legend hides all three labels.
                if (Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().size() > 0 && Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().size() == 1) {
                    infoButton.setVisibility(View.GONE);
                    legendLabel1.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getLabel());
                    legendLabel1.setVisibility(View.VISIBLE);
                } else {
                    legendLabel1.setVisibility(View.INVISIBLE);
                }
                // page equals the current item inside this block, so this reads the same legend as
                // the other checks.
                if (Data.listDetailRankings.get(page).getLegendList().size() > 1) {
                    infoButton.setVisibility(View.VISIBLE);
                    legendLabel1.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getKey());
                    legendLabel1.setVisibility(View.VISIBLE);
                    legendLabel2.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(1).getKey());
                    legendLabel2.setVisibility(View.VISIBLE);
                } else {
                    legendLabel2.setVisibility(View.INVISIBLE);
                }
                if (Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().size() > 2) {
                    legendLabel3.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(2).getKey());
                    legendLabel3.setVisibility(View.VISIBLE);
                } else {
                    legendLabel3.setVisibility(View.INVISIBLE);
                }

            }

            // All three legend labels and the info button open the same popup, but only on the
            // visible page once its detail is present.
            if (pager.getCurrentItem() == page && Data.listDetailRankings.size() > page && Data.listDetailRankings.get(pager.getCurrentItem()) != null) {
                int[] resIds = {R.id.legendValue3, R.id.legendValue2, R.id.legendValue1, R.id.info};
                // the listener is set on each legend label and on the info button of this page
                for (int resId : resIds) {
                // The click handler reads pager.getCurrentItem() when clicked, not page, so the
                // popup describes whatever page is visible at that moment.
                pageViews.get(page).findViewById(resId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_statistiche_ranking_info, null);
                        infoRow1 = (TextView) popupView.findViewById(R.id.info1);
                        infoRow2 = (TextView) popupView.findViewById(R.id.info2);
                        infoRow3 = (TextView) popupView.findViewById(R.id.info3);
                        if (Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList() != null) {
                            // The rows list the legend in reverse order as "key - label". With two
                            // entries, row 1 shows entry 1, row 2 shows entry 0 and row 3 is
                            // hidden. Sizes other than 1 to 3 leave the rows as inflated.
                            switch (Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().size()) {
                                case 3:
                                    infoRow1.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(2).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(2).getLabel());
                                    infoRow2.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(1).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(1).getLabel());
                                    infoRow3.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getLabel());
                                    infoRow2.setVisibility(View.VISIBLE);
                                    infoRow3.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    infoRow1.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(1).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(1).getLabel());
                                    infoRow2.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getLabel());
                                    infoRow2.setVisibility(View.VISIBLE);
                                    infoRow3.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    infoRow1.setText(Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getKey() + " - " + Data.listDetailRankings.get(pager.getCurrentItem()).getLegendList().get(0).getLabel());
                                    infoRow2.setVisibility(View.GONE);
                                    infoRow3.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        // The popup is anchored to the visible page's tag layout, with a width
                        // taken from an integer resource.
                        tagLayout = pageViews.get(pager.getCurrentItem()).findViewById(R.id.tag_layout);
                        QuickActionView.Builder(tagLayout, popupView).show(getActivity().getResources().getInteger(R.integer.popup_info_width_statistica));
                    }
                });
                }
            }
            // The refresh indicator is cleared at the end of every success path, as
            // onTaskException also does.
            setRefreshState(false);
        }





    }


}
