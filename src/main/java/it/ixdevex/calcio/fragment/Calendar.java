/*
 * Dialog that lists match days and reports the chosen one to the hosting activity. The list is
 * kept in the static Data.calendarList: onViewCreated reuses it when it is not empty, and
 * otherwise downloads ContentData from the config's match-day list URL, which onTaskSuccess stores
 * there. Once data is available, the list scrolls to the entry whose name equals matchDay. A tap
 * builds the calendar URL for that day, hands it to the OnMatchDaySelected activity and then
 * closes the dialog.
 */
package it.ixdevex.calcio.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.CalendarAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fragment.utils.OnMatchDaySelected;
import it.ixdevex.calcio.fragment.utils.SATDialogFragment;
import it.ixdevex.calcio.material.Colors;

import java.lang.reflect.Type;

public class Calendar extends SATDialogFragment implements EngTask.OnTaskListener{

    /**
     * Set in onAttach only when the activity implements OnMatchDaySelected; a ClassCastException
     * is just printed.
     */
    private OnMatchDaySelected listener;
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;
    private ProgressBar progressBar;
    private Colors colors;
    /**
     * Name of the current match day. It is passed to the adapter and used by scrollToSelectedDay
     * to find the entry to scroll to.
     */
    private String matchDay;

    /**
     * Fields are assigned directly on the new instance rather than through an arguments bundle.
     */
    public static Calendar newInstance(Colors colors, String matchDay) {
        Calendar dialog = new Calendar();
        dialog.matchDay = matchDay;
        dialog.colors = colors;
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            listener = (OnMatchDaySelected) activity;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setupViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        // The window is switched to fullscreen only when both the dialog and its window exist.
        if (getDialog()!=null && getDialog().getWindow()!=null)
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onViewCreated() {
        adapter = new CalendarAdapter(getActivity(), colors, matchDay);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The item id replaces {DAY_NUMBER} in the config's calendar URL, so id "12" turns
                // .../{DAY_NUMBER} into .../12. The boolean is true when the item's name equals
                // Data.home's matchday text.
                listener.onMatchDaySelected(Data.getConfig(getActivity()).getCalendarUrl().
                                replace("{DAY_NUMBER}", adapter.getItem(position).getId()),
                        adapter.getItem(position).getName().equals(Data.home.getMatchesdayTxt()));
                getDialog().cancel();
            }
        });

        // The cached list is reused only when it is non-empty. A null or empty list starts an
        // async download on the thread pool.
        if (Data.calendarList != null && !Data.calendarList.isEmpty())
            progressBar.setVisibility(View.GONE);
        else
            new EngJsonTask(getActivity(), ContentData.class, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(getActivity()).getMatchDayList());

        // Runs straight away so the cached case scrolls at once. After a download, onTaskSuccess
        // calls it again with the new list.
        scrollToSelectedDay();
    }

    /**
     * Scrolls smoothly to the first entry whose name equals matchDay. With no match or a null
     * list, the position is left unchanged.
     */
    private void scrollToSelectedDay() {
        if (Data.calendarList != null) {
            for (int i = 0; i < Data.calendarList.size(); i++) {
                if (Data.calendarList.get(i).getName().equals(matchDay)) {
                    recyclerView.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onTaskException(Exception e) {
        // Does nothing once the fragment is detached. Otherwise it closes the dialog, shows the
        // config's data-not-received message and hides the progress bar.
        if (getActivity()!=null) {
            getDialog().cancel();
            ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskSuccess(Object obj, Type type, boolean cache) {
        if (getActivity()!=null) {
            // A null result keeps the previous list, but the progress bar is still hidden. After
            // the shared list is replaced, the adapter is notified and the scroll target is looked
            // up again.
            if (obj != null) {
                Data.calendarList = ((ContentData) obj).getMatchSchedulesList();
                adapter.notifyDataSetChanged();
                scrollToSelectedDay();
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() { return R.layout.fragment_calendar; }

    @Override
    public String getTitle() {
        return "Seleziona la giornata";
    }

}
