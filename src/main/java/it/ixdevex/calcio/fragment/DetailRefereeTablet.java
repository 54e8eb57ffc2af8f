/*
 * Shows one referee's details for the tablet layout: a header with name, birth date and place, and
 * two vertical lists for the current competition and the career. onViewCreated reads refereeId and
 * statsKey back from the arguments, builds both adapters and lists, and logs a stats hit. Each
 * onResume starts a JSON download from the referee-detail URL with {key} replaced by refereeId.
 * RefereeTaskListener then either shows the no-data card or stores the parsed referee in the
 * shared Data.statDetailReferee and fills the header and both adapters from it. The initialLoad
 * flag, set by setCall and cleared on success, chooses between the no-data card and a toast when a
 * download fails.
 */
package it.ixdevex.calcio.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.DetailRefereeAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

public class DetailRefereeTablet extends Fragment {
    /**
     * Substituted for {key} in the detail URL template by getUrl.
     */
    private String refereeId;
    private WeakReference<Activity> activityRef;
    private String statsKey;
    private View rootView;
    private TextView refereeName;
    private TextView birthDateView;
    private TextView cityView;
    private CardView noDataCard;
    private SwipeRefreshLayout refreshLayout;
    private DetailRefereeAdapter competitionAdapter;
    private DetailRefereeAdapter careerAdapter;
    private RecyclerView competitionList;
    private RecyclerView careerList;
    private TextView dataNotAvailableView;
    private LinearLayout headerLayout;
    private View headerDivider;
    /**
     * True until a download succeeds, and set back to true by every setCall; onTaskException uses
     * it to choose between the full no-data card and a toast.
     */
    private boolean initialLoad = true;

    /**
     * The fields are set directly and also kept in the arguments. refereeId must not be null,
     * because getUrl passes it to String.replace, which throws on a null replacement.
     */
    public static DetailRefereeTablet newInstance(String refereeId, Activity activity, String statsKey) {
        DetailRefereeTablet fragment = new DetailRefereeTablet();
        Bundle args = new Bundle();
        args.putString("refereeId", refereeId);
        args.putString("statsKey", statsKey);
        fragment.setArguments(args);
        // The fields are also set here, but onViewCreated reads them again from the arguments, so
        // a fragment the framework re-creates through the empty constructor still gets refereeId
        // and statsKey.
        fragment.refereeId = refereeId;
        fragment.activityRef = new WeakReference<>(activity);
        fragment.statsKey = statsKey;

        return fragment;
    }

    /**
     * Android re-creates fragments through this public no-argument constructor, which is why the
     * values also travel in the arguments bundle.
     */
    public DetailRefereeTablet() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.pager_detail_referee, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            refereeId = getArguments().getString("refereeId");
            statsKey = getArguments().getString("statsKey");
        }
        // Both lists use the same colour set, the NEW_STATS section's.
        competitionAdapter = new DetailRefereeAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        careerAdapter = new DetailRefereeAdapter(getActivity(), MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        refereeName = (TextView) view.findViewById(R.id.refereeName);
        birthDateView = (TextView) view.findViewById(R.id.dateBirth);
        cityView = (TextView) view.findViewById(R.id.placeBirth);
        headerDivider = view.findViewById(R.id.view1);


        dataNotAvailableView = (TextView) view.findViewById(R.id.data_not_available);
        noDataCard = (CardView) view.findViewById(R.id.layout_data_not_available);
        headerLayout = (LinearLayout) view.findViewById(R.id.headerReferee);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        RecyclerView rv;

        rv = (RecyclerView) view.findViewById(R.id.listSeason);
        // The lists start empty; RefereeTaskListener fills them later through setList and
        // notifyDataSetChanged.
        competitionList = setupRecyclerView(rv, competitionAdapter, 1, null);

        rv = (RecyclerView) view.findViewById(R.id.listCareer);
        careerList = setupRecyclerView(rv, careerAdapter, 1, null);


        // This turns off the pull gesture only; the spinner is still shown and hidden through
        // setRefreshing in setCall and in the listener.
        refreshLayout.setEnabled(false);

        AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), this.statsKey);
        // The stats event runs on the thread pool, so it does not wait behind the data download.
        StatsTask st = new StatsTask(SATApplication.getContext(), "statsdetailreferees", this.statsKey);
        st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Attaches the adapter and a vertical LinearLayoutManager to the given list and returns the
     * same list.
     */
    private RecyclerView setupRecyclerView(RecyclerView rv, RecyclerView.Adapter adapter, int col, GridLayoutManager.SpanSizeLookup l) {
        rv.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);

        return rv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setCall() is evaluated before getUrl(), so the spinner starts before the URL is built.
        // Because this runs on every resume, returning to the fragment downloads the data again.
        setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
    }

    /**
     * Every "{key}" in the configured template is replaced. For example, template "detail/{key}"
     * with refereeId "42" gives "detail/42".
     */
    public String getUrl() {
        String url = Data.getConfig(getActivity()).getNewStats().getMenuItemsRefereeDetail();
        return url.replace("{key}", this.refereeId);
    }

    /**
     * Starts the spinner and resets initialLoad, then returns an unstarted task that parses JSON
     * into ContentData; the caller must execute it with the URL.
     */
    public EngTask setCall() {
        refreshLayout.setRefreshing(true);
        initialLoad = true;
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener());
    }

    protected RefereeTaskListener getTaskListener() {
        return new RefereeTaskListener();
    }

    /**
     * Runs the download callbacks and writes to this fragment's views and to
     * Data.statDetailReferee.
     */
    class RefereeTaskListener implements EngTask.OnTaskListener {

        @Override
        public void onTaskException(Exception e) {
            // The spinner is stopped on failure just as it is on success.
            refreshLayout.setRefreshing(false);
            if (initialLoad) {
                // The message from the configuration is used when present; otherwise the bundled
                // string resource is shown.
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDataNotReceived() != null) {
                    dataNotAvailableView.setText(Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                } else {
                    dataNotAvailableView.setText(getResources().getString(R.string.data_not_available));
                }
                // The header and its divider are hidden so that the no-data card takes their
                // place.
                noDataCard.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.GONE);
                headerDivider.setVisibility(View.GONE);
            } else {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            }
        }

        @Override
        public void onTaskSuccess(Object result, Type type, boolean refresh) {
            refreshLayout.setRefreshing(false);
            initialLoad = false;
            // A null result leaves Data.statDetailReferee as it was, so whatever referee is
            // already stored there is shown again.
            if (result != null) {
                final ContentData data = (ContentData) result;
                // Data.statDetailReferee is shared static state. It is replaced by every
                // response, so an empty response clears the referee stored before.
                Data.statDetailReferee = data.getReferee();

            }

            // With no referee stored, the only change on screen is the stopped spinner.
            if (Data.statDetailReferee != null) {
                noDataCard.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.VISIBLE);
                refereeName.setText(Data.statDetailReferee.getName());
                // A missing birth date or city still shows its label, followed by the fallback
                // text.
                if (Data.statDetailReferee.getBirthDate() != null) {
                    birthDateView.setText("Nato:  " + Data.statDetailReferee.getBirthDate());
                } else {
                    birthDateView.setText("Nato: " + "Dati non disponibili");
                }
                if (Data.statDetailReferee.getCity() != null) {
                    cityView.setText("Luogo: " + Data.statDetailReferee.getCity());
                } else {
                    cityView.setText("Luogo: " + "Dati non disponibili");
                }
                // Each list is updated only when both its data and its adapter exist. The adapter
                // is marked as finished before notifyDataSetChanged redraws it.
                if (Data.statDetailReferee.getCurrentCompetition() != null && competitionAdapter != null) {
                    competitionAdapter.setList(Data.statDetailReferee.getCurrentCompetition());
                    competitionAdapter.setTaskFinished(true);
                    competitionAdapter.notifyDataSetChanged();
                }
                if (Data.statDetailReferee.getCareer() != null && careerAdapter != null) {
                    careerAdapter.setList(Data.statDetailReferee.getCareer());
                    careerAdapter.setTaskFinished(true);
                    careerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
