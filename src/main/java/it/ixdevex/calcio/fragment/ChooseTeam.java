/*
 * Full-screen dialog for picking a team from a list. Each time it resumes, it sends a
 * "selezionesquadra" StatsTask hit and, inside a NavigationActivity, calls getDrawerAdapter. A
 * tapped team is passed together with the listener to ChooseTeamUtils.setupSelectionDialog, and
 * then the dialog is cancelled. The listener comes from the context in onAttach when it implements
 * OnTeamSelected, and setOnTeamSelected can replace it.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import it.ixdevex.calcio.Activity.utils.NavigationActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.ChooseTeamAdapter;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.fragment.utils.ChooseTeamUtils;
import it.ixdevex.calcio.fragment.utils.SATDialogFragment;
import it.ixdevex.calcio.task.StatsTask;

public class ChooseTeam extends SATDialogFragment {

    private RecyclerView recyclerView;
    private ChooseTeamUtils.OnTeamSelected listener;

    /**
     * Attaches an empty arguments bundle; no values are passed in.
     */
    public static ChooseTeam newInstance() {
        ChooseTeam dialog = new ChooseTeam();
        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so that STYLE_NO_FRAME and the custom style
        // take effect.
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentStyle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // Set only when the context implements OnTeamSelected; a ClassCastException is just
            // printed.
            listener = (ChooseTeamUtils.OnTeamSelected) context;
        }catch (ClassCastException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //TRACKING SELEZIONESQUADRA
        new StatsTask(getActivity(),"selezionesquadra").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // getDrawerAdapter is called only for its effect; its return value is discarded.
        if (getActivity() instanceof NavigationActivity)
            ((NavigationActivity) getActivity()).getDrawerAdapter();
    }

    @Override
    protected int getLayout() { return R.layout.dialog_choose_team; }

    @Override
    protected void setupViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.list);
        if (getDialog().getWindow()!=null)
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onViewCreated() {
        ChooseTeamAdapter adapter = new ChooseTeamAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnTeamSelected(new ChooseTeamAdapter.OnTeamSelected() {
            @Override
            public void onTeamSelected(Team team) {
                // setupSelectionDialog runs before cancel, so getActivity() is still attached when
                // the selection is handed over.
                ChooseTeamUtils.setupSelectionDialog(getActivity(), team, listener);

                getDialog().cancel();
            }
        });
    }

    /**
     * Replaces the listener taken in onAttach. If this is called before onAttach and the context
     * implements OnTeamSelected, onAttach overwrites it.
     */
    public void setOnTeamSelected(ChooseTeamUtils.OnTeamSelected listener){
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return "Seleziona la tua squadra:";
    }

}
