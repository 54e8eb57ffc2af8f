/*
 * Shows one ranking table, chosen by a stat key, with a pull-to-refresh list and a legend header.
 * newInstance stores the key and section, and onViewCreated binds the views, builds the adapter,
 * wires the refresh gesture and fires tracking once. onResume and each pull call setCall and then
 * execute the returned task with getUrl, so every load goes through the same pair of calls.
 * RankingsTaskListener then fills the adapter, title, legend labels and info popup, or shows the
 * not-available card or a toast. The firstLoad flag and the shared Data.statDetailRankings field
 * carry state between the loads, the listener and the popup.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRankingsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.view.QuickActionView;

import java.lang.reflect.Type;

public class DetailRankingsTablet extends Fragment {


    private View rootView;

    private TextView titleText;
    private View tagLayout;
    private ImageView infoButton;
    private TextView legendValue1;
    private TextView legendValue2;
    private TextView legendValue3;

    private DetailRankingsAdapter adapter;

    private TextView dataNotAvailableText;
    private LinearLayout notAvailableCard;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rankingsList;

    private String sectionName;
    private String statKey;
    /**
     * Starts true and is recomputed by setCall before each load. A non-null success sets it to
     * false, and onTaskException reads it to choose between the full-screen card and a toast.
     */
    private boolean firstLoad = true;

    /**
     * Bundle keys under which newInstance saves the key and section and onViewCreated reads them
     * back.
     */
    private static final String ARG_KEY = "key";
    private static final String ARG_SECTION = "section";

    /**
     * The key fills the "{key}" placeholder in getUrl, so it must not be null. Key and section are
     * set on fields here and also kept in the arguments bundle, so they survive recreation.
     */
    public static DetailRankingsTablet newInstance(String key, String section) {
        DetailRankingsTablet fragment = new DetailRankingsTablet();

        fragment.statKey = key;
        fragment.sectionName = section;

        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_SECTION, section);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.statistiche_rankings, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fields set in newInstance are lost when Android recreates the fragment through its
        // no-argument constructor, so they are restored here from the arguments bundle.
        if (getArguments() != null) {
            statKey = getArguments().getString(ARG_KEY);
            sectionName = getArguments().getString(ARG_SECTION);
        }

        titleText = (TextView) view.findViewById(R.id.title);
        tagLayout = view.findViewById(R.id.tag_layout);
        infoButton = (ImageView) view.findViewById(R.id.info);
        legendValue1 = (TextView) view.findViewById(R.id.legendValue1);
        legendValue2 = (TextView) view.findViewById(R.id.legendValue2);
        legendValue3 = (TextView) view.findViewById(R.id.legendValue3);

        // The adapter must exist before setCall runs, because setCall counts its items to decide
        // firstLoad. Its colors come from the NEW_STATS section theme.
        adapter = new DetailRankingsAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));

        dataNotAvailableText = (TextView) view.findViewById(R.id.data_not_available);
        notAvailableCard = (LinearLayout) view.findViewById(R.id.card_not_avaiable);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        rankingsList = (RecyclerView) view.findViewById(R.id.list);

        refreshLayout.setEnabled(true);

        // The spinner background uses the section refresh color and the arrow is drawn white over
        // it.
        refreshLayout.setProgressBackgroundColorSchemeResource(MaterialManager.get().getColors(SECTION.NEW_STATS.getName()).getRefresh());
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.white));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull builds and starts a new task through the same path as onResume. A task
                // already running is not cancelled, so two responses can arrive.
                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
            }
        });

        rankingsList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider), false, true));
        rankingsList.setAdapter(adapter);
        rankingsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Bottom padding is added only in immersive mode with a visible navigation bar. For a 48
        // px bar the root gets 48 px of bottom padding; otherwise the height is 0 and the padding
        // is left as it is.
        int navigationBarHeight = ScreenUtils.get().hasImmersive(getContext()) ? ScreenUtils.get().getVisibleNavigationBarHeight(getContext()) : 0;
        if (navigationBarHeight > 0) {
            rootView.setPadding(0, 0, 0, navigationBarHeight);
        }

        // Tracking and the StatsTask run once per view creation, not on every resume.
        AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), sectionName);

        StatsTask statsTask = new StatsTask(SATApplication.getContext(), "statsdetailrankings", sectionName);
        statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    public void onResume() {
        super.onResume();

        // The first data load happens here and not in onViewCreated. It repeats on every resume,
        // so returning to the screen refetches the table.
        setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
    }


    /**
     * The URL template comes from the app config and "{key}" is swapped for statKey. For example,
     * a template "r/{key}/d" with key "k1" gives "r/k1/d".
     */
    public String getUrl() {
        return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsDetail().replace("{key}", statKey);
    }


    /**
     * This needs refreshLayout, so it may only be called after onViewCreated. It returns a task
     * that has not been started; the caller must execute it. firstLoad is true while the list
     * shows nothing; a non-null result clears it.
     */
    public EngTask setCall() {
        refreshLayout.setRefreshing(true);
        // An adapter with 0 items gives true, so a failure shows the card; with 20 items it gives
        // false, so a failure only toasts.
        firstLoad = adapter == null || adapter.getItemCount() == 0;
        // The task parses the JSON response into ContentData and reports to a new
        // RankingsTaskListener.
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener());
    }


    /**
     * A fresh listener is made per task. The method is protected so a subclass can supply its own
     * handling.
     */
    protected RankingsTaskListener getTaskListener() {
        return new RankingsTaskListener();
    }


    class RankingsTaskListener implements EngTask.OnTaskListener {

        private RankingsTaskListener() {
        }

        @Override
        public void onTaskSuccess(Object result, Type resultType, boolean cache) {
            // A null result skips every view update and leaves firstLoad unchanged, but the
            // spinner is still stopped below.
            if (result != null) {
                firstLoad = false;

                // A successful load brings the list back if an earlier failure had replaced it
                // with the card.
                rankingsList.setVisibility(View.VISIBLE);
                notAvailableCard.setVisibility(View.GONE);

                ContentData contentData = (ContentData) result;

                if (contentData.getRankingsDetail() != null) {
                    // The result is kept in the shared Data field. The info popup reads it at
                    // click time, so it always shows the latest loaded legend.
                    Data.statDetailRankings = contentData.getRankingsDetail();

                    adapter.setList(Data.statDetailRankings);

                    if (sectionName != null)
                        titleText.setText(sectionName);

                    // When the legend list is null, the legend labels and the info button keep
                    // whatever state the layout or an earlier load left them in.
                    if (Data.statDetailRankings != null && Data.statDetailRankings.getLegendList() != null) {

                        adapter.setList(Data.statDetailRankings);

                        // The click listener is replaced on each successful load and inflates a
                        // new popup view on every click.
                        infoButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_statistiche_ranking_info, null);

                                TextView info1View = (TextView) contentView.findViewById(R.id.info1);
                                TextView info2View = (TextView) contentView.findViewById(R.id.info2);
                                TextView info3View = (TextView) contentView.findViewById(R.id.info3);

                                // Entries are shown in reverse order, each as "key - label". With
                                // 3 entries, info1 shows entry 2, info2 entry 1 and info3 entry 0.
                                // Sizes 0 or above 3 match no case, so the popup keeps its layout
                                // defaults.
                                if (Data.statDetailRankings.getLegendList() != null)
                                    switch (Data.statDetailRankings.getLegendList().size()) {
                                        case 1:
                                            info1View.setText(Data.statDetailRankings.getLegendList().get(0).getKey() + " - " + Data.statDetailRankings.getLegendList().get(0).getLabel());
                                            info2View.setVisibility(View.GONE);
                                            info3View.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            info1View.setText(Data.statDetailRankings.getLegendList().get(1).getKey() + " - " + Data.statDetailRankings.getLegendList().get(1).getLabel());

                                            info2View.setText(Data.statDetailRankings.getLegendList().get(0).getKey() + " - " + Data.statDetailRankings.getLegendList().get(0).getLabel());
                                            info2View.setVisibility(View.VISIBLE);

                                            info3View.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            info1View.setText(Data.statDetailRankings.getLegendList().get(2).getKey() + " - " + Data.statDetailRankings.getLegendList().get(2).getLabel());

                                            info2View.setText(Data.statDetailRankings.getLegendList().get(1).getKey() + " - " + Data.statDetailRankings.getLegendList().get(1).getLabel());

                                            info3View.setText(Data.statDetailRankings.getLegendList().get(0).getKey() + " - " + Data.statDetailRankings.getLegendList().get(0).getLabel());

                                            info2View.setVisibility(View.VISIBLE);
                                            info3View.setVisibility(View.VISIBLE);
                                            break;
                                    }

                                // The popup is anchored to the tag layout, and its width comes
                                // from an integer resource.
                                QuickActionView.Builder(tagLayout, contentView).show(getContext().getResources().getInteger(R.integer.popup_info_width_statistica));
                            }
                        });

                        // The header depends on the legend size. With one entry it shows only that
                        // entry's label and hides the info button. With two or three entries it
                        // shows their keys and relies on the popup for the labels. INVISIBLE keeps
                        // the unused slots' space in the row.
                        if (Data.statDetailRankings.getLegendList().size() == 1) {
                            infoButton.setVisibility(View.GONE);

                            legendValue1.setText(Data.statDetailRankings.getLegendList().get(0).getLabel());
                            legendValue1.setVisibility(View.VISIBLE);
                        } else {
                            legendValue1.setVisibility(View.INVISIBLE);
                        }

                        // With two entries, legendValue1 and legendValue2 show keys 0 and 1 and
                        // legendValue3 is hidden. With three entries, the next block also shows
                        // key 2. With zero entries all three labels are hidden and the info button
                        // is left unchanged.
                        if (Data.statDetailRankings.getLegendList().size() > 1) {
                            infoButton.setVisibility(View.VISIBLE);

                            legendValue1.setText(Data.statDetailRankings.getLegendList().get(0).getKey());
                            legendValue1.setVisibility(View.VISIBLE);
                            legendValue2.setText(Data.statDetailRankings.getLegendList().get(1).getKey());
                            legendValue2.setVisibility(View.VISIBLE);
                        } else {
                            legendValue2.setVisibility(View.INVISIBLE);
                        }

                        if (Data.statDetailRankings.getLegendList().size() > 2) {
                            legendValue3.setText(Data.statDetailRankings.getLegendList().get(2).getKey());
                            legendValue3.setVisibility(View.VISIBLE);
                        } else {
                            legendValue3.setVisibility(View.INVISIBLE);
                        }

                    }
                }

                // The adapter is told the load has finished before being redrawn, after any list
                // update above.
                if (adapter != null) {
                    adapter.setTaskFinished(true);
                    adapter.notifyDataSetChanged();
                }

            }
            // The spinner stops for both null and non-null results.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onTaskException(Exception e) {

            // The spinner stops first so it never keeps spinning after a failed load.
            refreshLayout.setRefreshing(false);

            // The not-available card replaces the list only while the list shows nothing.
            // Otherwise the error shows as a toast over the data already on screen.
            if (firstLoad) {
                notAvailableCard.setVisibility(View.VISIBLE);
                rankingsList.setVisibility(View.GONE);

                // Each link of the config chain is checked, and the fixed Italian text is used
                // when the config has no message.
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null) {
                    dataNotAvailableText.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                } else {
                    dataNotAvailableText.setText("Dati non disponibili");
                }
            } else {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            }
        }
    }
}
