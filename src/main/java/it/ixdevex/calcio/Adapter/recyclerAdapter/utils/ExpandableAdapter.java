/*
 * Abstract adapter that flattens groups, each with a sub-list of children, into one RecyclerView
 * list. Subclasses supply the group list, each group's sub-list, the two layouts and the binding
 * of group and child views. The types list maps each flat position to GROUP or CHILD. getItemCount
 * rebuilds it, and each position's view type is the position itself, so onCreateViewHolder and
 * onBindViewHolder can look up its kind. With no groups the adapter shows nothing until
 * setTaskFinished(true), then a single no-data row.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.UpdateBean;
import it.ixdevex.calcio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class ExpandableAdapter extends RecyclerView.Adapter<DataNotAvailableViewHolder> {

    private Context context;

    private TwoStepAdapterUtils.OnExpandedItemClickListener onItemClickListener;
    /**
     * Stays false until a caller sets it. It decides whether an empty list shows zero rows or one
     * no-data row.
     */
    private boolean taskFinished = false;
    private int selectedPosition = -1;
    private List<TwoStepAdapter.TYPE> types = new ArrayList<>();
    /**
     * Day/month-and-time pattern with the Italian locale, available to subclasses for formatting
     * their dates.
     */
    protected SimpleDateFormat formatter = new SimpleDateFormat("dd/MM HH:mm", Locale.ITALY);

    /**
     * types records the GROUP and CHILD layout; getItemCount rebuilds it from the current lists,
     * since a subclass's list may be set after this constructor. Binding and view creation index
     * it by flat position.
     */
    public ExpandableAdapter(Context context) {
        this.context = context;
        if (getList() != null) {
            for (int i1 = 0; i1 < getList().size(); i1++) {
                types.add(TwoStepAdapter.TYPE.GROUP);
                if (getSubList(i1) != null)
                    for (int i2 = 0; i2 < getSubList(i1).size(); i2++) {
                        types.add(TwoStepAdapter.TYPE.CHILD);
                    }
            }
        }
    }

    /**
     * Throws if the group's sub-list is null or the child index is out of range.
     */
    public UpdateBean getChild(int groupPosition, int childPosition) {
        return getSubList(groupPosition).get(childPosition);
    }

    @Override
    public int getItemCount() {
        if (getList() == null || getList().isEmpty()) {
            if (taskFinished) {
                return 1;
            } else {
                return 0;
            }
        }

        // The count is the groups plus all their children. Groups with 3 and 0 children give 5
        // rows, typed GROUP, CHILD, CHILD, CHILD, GROUP.
        int size = 0;
        size += getList().size();

        types.clear();
        for (int i = 0; i < getList().size(); i++) {
            types.add(TwoStepAdapter.TYPE.GROUP);
            // getSubList must not return null for any group here, since size() is called on its
            // result.
            types.addAll(Collections.nCopies(getSubList(i).size(), TwoStepAdapter.TYPE.CHILD));
            size += getSubList(i).size();
        }

        return size;
    }

    protected abstract List<? extends UpdateBean> getList();

    protected abstract List<? extends UpdateBean> getSubList(int position);

    /**
     * The list must be non-null and the position in range; otherwise get throws.
     */
    public UpdateBean getGroup(int position) {

        if (getList().get(position) != null)
            return getList().get(position);

        return null;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    public ExpandableAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    @Override
    public void onBindViewHolder(DataNotAvailableViewHolder holder, final int position) {

        if (getList() == null || getList().isEmpty()) {
            // Falls back to a fixed Italian message when the config, its messages or the
            // configured text is missing.
            if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getDataNotReceived() != null) {
                holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
            } else {
                holder.dataNotAvailable.setText("Dati non disponibili");
            }
            // A listener that does nothing replaces any earlier one on this view, so tapping the
            // no-data row has no effect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return;
        }

        // types must match the current lists, which holds when getItemCount has run since the last
        // data change.
        final TwoStepAdapter.TYPE type = types.get(position);

        switch (type) {
            case GROUP:
                getGroupView(holder, position);
                break;
            default:
                // relativeGroupPosition counts the steps back to the nearest GROUP entry, so the
                // first child of a group gets 1 and the second gets 2. getChildView receives the
                // flat position and this 1-based count.
                int relativeGroupPosition = 0;
                int tmpPosition = position;

                while (tmpPosition >= 0 && types.get(tmpPosition) != TwoStepAdapter.TYPE.GROUP) {
                    relativeGroupPosition += 1;
                    tmpPosition -= 1;
                }

                View view = getChildView(holder, position, relativeGroupPosition);
                if (position == selectedPosition)
                    view.setBackgroundResource(R.drawable.list_item_selected);

                final int child = relativeGroupPosition;
                // The click reports the flat position, the 1-based child index and the type, and
                // it is set on the view that getChildView returned.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(v, position, child, type);

                    }
                });

                break;
        }
    }

    @Override
    public DataNotAvailableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With an empty list only the no-data layout is needed.
        if (getList() == null || getList().isEmpty()) {
            return new DataNotAvailableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_no_data, parent, false));
        }

        // viewType equals the flat position because getItemViewType returns it, so types can be
        // indexed with it directly.
        TwoStepAdapter.TYPE type = types.get(viewType);

        switch (type) {
            case CHILD:
                return new DataNotAvailableViewHolder(LayoutInflater.from(parent.getContext()).inflate(getChildLayout(viewType), parent, false));
        }

        return new DataNotAvailableViewHolder(LayoutInflater.from(parent.getContext()).inflate(getGroupLayout(viewType), parent, false));
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract View getChildView(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    public abstract View getGroupView(RecyclerView.ViewHolder holder, int groupPosition);

    public TwoStepAdapterUtils.OnExpandedItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TwoStepAdapterUtils.OnExpandedItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at the same position, and
        // onCreateViewHolder can read the row kind from types.
        return position;
    }

    protected abstract int getChildLayout(int viewType);

    protected abstract int getGroupLayout(int viewType);

}
