/*
 * Dialog listing match days for video content. The chosen day's id fills {matchday_num} in a URL
 * picked by subsection, and that URL goes to the activity's onMatchDaySelectedVideo. The list is
 * cached in the static Data.calendarListVideo and reused unless it is empty or forceReload is set;
 * otherwise it is downloaded from the config's video match-day list URL. When the list is
 * available, it jumps to the entry whose id equals matchDay, or to the top when matchDay is null
 * and Data.highlights has items.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.CalendarVideoAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.MatchSchedules;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fragment.utils.OnMatchDaySelected;
import it.ixdevex.calcio.fragment.utils.SATDialogFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.List;

public class CalendarVideo extends SATDialogFragment implements EngTask.OnTaskListener{

    private OnMatchDaySelected listener;
    private RecyclerView recyclerView;
    private CalendarVideoAdapter adapter;
    private ProgressBar progressBar;
    private Colors colors;
    private String matchDay;
    /**
     * When true, the cached list is ignored and a fresh download always starts.
     */
    private boolean forceReload;
    /**
     * Decides which calendar URL a tap builds: VIDEOGOAL, HIGHLIGHT or INFOGRAPHICS.
     */
    private SUBSECTION subsection;

    public static CalendarVideo newInstance(Colors colors, String matchDay, SUBSECTION subsection, boolean forceReload) {
        CalendarVideo dialog = new CalendarVideo();
        dialog.matchDay = matchDay;
        dialog.colors = colors;
        dialog.subsection = subsection;
        dialog.forceReload = forceReload;
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Set only when the context implements OnMatchDaySelected; a ClassCastException is
            // just printed.
            listener = (OnMatchDaySelected) context;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void setupViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        if (getDialog().getWindow()!=null)
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onViewCreated() {
        adapter = new CalendarVideoAdapter(getActivity(), colors, matchDay);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // For example, HIGHLIGHT with id "5" replaces {matchday_num} in the highlights URL
                // with 5. Any other subsection value leaves the tap without effect and the dialog
                // stays open.
                if (subsection.equals(SUBSECTION.VIDEOGOAL)){
                    listener.onMatchDaySelectedVideo(Data.getConfig(getActivity()).getCalendarVideoGoalUrl()
                            .replace("{matchday_num}", adapter.getItem(position).getId()));
                    getDialog().cancel();
                }else if (subsection.equals(SUBSECTION.HIGHLIGHT)){
                    listener.onMatchDaySelectedVideo(Data.getConfig(getActivity()).getCalendarHighlightsUrl()
                            .replace("{matchday_num}", adapter.getItem(position).getId()));
                    getDialog().cancel();
                }else if (subsection.equals(SUBSECTION.INFOGRAPHICS)){
                    listener.onMatchDaySelectedVideo(Data.getConfig(getActivity()).getCalendarInfographicsUrl()
                            .replace("{matchday_num}", adapter.getItem(position).getId()));
                    getDialog().cancel();
                }
            }
        });

        // forceReload skips even a non-empty cache. In the cached case scrolling happens here;
        // after a download, onTaskSuccess does it.
        if (Data.calendarListVideo != null && !Data.calendarListVideo.isEmpty() && !forceReload){
            progressBar.setVisibility(View.GONE);
            scrollToSelectedMatch(Data.calendarListVideo);
        }
        else
            new EngJsonTask(getActivity(), ContentData.class, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(getActivity()).getMatchDayListVideo());

    }

    /**
     * Unlike Calendar, this matches on id rather than name and jumps without animation. If
     * matchDay is null and there are no highlights, equals(null) never matches, so the position
     * does not change.
     */
    private void scrollToSelectedMatch(List<MatchSchedules> calendarList) {
        if (calendarList != null) {
            if (matchDay == null && Data.highlights!=null && Data.highlights.size()!=0)
                recyclerView.scrollToPosition(0);
            else
                for (int i = 0; i < calendarList.size(); i++) {
                    if (calendarList.get(i).getId().equals(matchDay)) {
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
        }
    }

    @Override
    public void onTaskException(Exception e) {
        // Does nothing once detached. Otherwise it closes the dialog, shows the data-not-received
        // message and hides the progress bar.
        if (getActivity()!=null) {
            getDialog().cancel();
            ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTaskSuccess(Object obj, Type type, boolean cache) {
        if (getActivity()!=null) {
            // A null result keeps the old cached list. The progress bar is hidden either way, and
            // the scroll only runs when a new list arrives.
            if (obj != null) {
                Data.calendarListVideo = ((ContentData) obj).getMatchSchedulesList();
                adapter.notifyDataSetChanged();
                scrollToSelectedMatch(Data.calendarListVideo);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() { return R.layout.fragment_calendar_video; }

    @Override
    public String getTitle() {
        return "Seleziona la giornata";
    }

}
