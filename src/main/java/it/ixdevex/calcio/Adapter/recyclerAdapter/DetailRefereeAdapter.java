/*
 * Shows a list of detail statistics as one grid inside a single RecyclerView row. The row count
 * stays zero until setTaskFinished(true) is called, and then one row is bound. Binding clears that
 * row's container and hands the whole list to DrawUtils.setUpGrid. Any failure while drawing sets
 * a "data not received" message on the row instead.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.DetailStats;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.material.Colors;

import java.util.ArrayList;
import java.util.List;

public class DetailRefereeAdapter extends RecyclerView.Adapter<DetailRefereeAdapter.RefereeViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private Colors colors;
    private boolean taskFinished = false;
    /**
     * Starts empty rather than null. setList may still store null, and binding then draws nothing.
     */
    private List<DetailStats> list = new ArrayList<>();

    public DetailRefereeAdapter(Context context, Colors colors) {
        this.context = context;
        this.colors = colors;
    }


    protected List<DetailStats> getList() {
        return list;
    }

    /**
     * Neither this setter nor setTaskFinished notifies the adapter, so callers must request a
     * refresh after changing them.
     */
    public void setList(List<DetailStats> list) {
        this.list = list;
    }

    /**
     * Creates new views (invoked by the layout manager).
     */
    @Override
    public RefereeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new RefereeViewHolder((LayoutInflater.from(context).inflate(getLayout(viewType), parent, false)));

    }

    @Override
    public int getItemCount() {
        // The whole list goes into one row, so the count is only 1 or 0 whatever the list size;
        // ten stats with taskFinished true still give one row.
        if (taskFinished) {
            return 1;
        }
        return 0;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    public DetailRefereeAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    @Override
    public void onBindViewHolder(RefereeViewHolder holder, int position) {

        try {

            // Removes the grid from an earlier bind so a rebound row does not stack a second grid
            // under the first.
            holder.container.removeAllViews();

            if (getList() != null&&getList().size()!=0) {


                DrawUtils.setUpGrid(getList(),holder.container,context);
            }
        }catch (Throwable ex){

            // Reached on any Throwable, not only exceptions. The text comes from the config only
            // when config, messages and text are all non-null; otherwise the built-in fallback is
            // shown.
            if(Data.getConfig(context)!=null&& Data.getConfig(context).getMessages()!=null&& Data.getConfig(context).getMessages().getDataNotReceived()!=null){
                holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
            }else{
                holder.dataNotAvailable.setText("Dati non disponibili");

            }

        }

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Ignores viewType; subclasses can override it to supply another layout.
     */
    protected int getLayout(int viewType) {
        return R.layout.adapter_statistiche_referee_detail;
    }


    static
    class RefereeViewHolder extends DataNotAvailableViewHolder {

        private LinearLayout container;

        public RefereeViewHolder(View v) {
            super(v);
            container = (LinearLayout) v.findViewById(R.id.container);
        }

    }
}
