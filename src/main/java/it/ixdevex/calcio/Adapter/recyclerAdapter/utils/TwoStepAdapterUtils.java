/*
 * Flattens the groups of a TwoStepAdapter and their sublists into one row sequence stored in
 * types, and maps each flat position back to a group index and a child index. getItemCount
 * rebuilds types on every call, so the position, layout and bind methods depend on it having run
 * after the data last changed. With no groups it reports zero rows until setTaskFinished(true),
 * then one row that onCreateViewHolder and onBindViewHolder fill with a no-data message. Child
 * rows forward clicks to the optional OnExpandedItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.UpdateBean;
import it.ixdevex.calcio.R;

import java.util.ArrayList;
import java.util.List;

public class TwoStepAdapterUtils<T extends TwoStepAdapter> {
    private T adapter;
    private Context context;
    private List<TwoStepAdapter.TYPE> types;
    private int selectedPosition;
    private boolean taskFinished;

    private OnExpandedItemClickListener itemClickListener;

    public interface OnExpandedItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition, TwoStepAdapter.TYPE type);
    }

    public TwoStepAdapterUtils(Context context, T adapter) {
        this.types = new ArrayList<>();
        this.taskFinished = false;
        this.selectedPosition = -1;
        this.adapter = adapter;
        this.context = context;
    }

    /**
     * Example: two groups with 2 and 0 children give GROUP, CHILD, CHILD, GROUP; a null sublist
     * counts as no children.
     */
    public void setupTypes() {
        types.clear();
        if (adapter.getList() != null) {
            for (int i = 0; i < adapter.getList().size(); i++){
                types.add(TwoStepAdapter.TYPE.GROUP);
                if (adapter.getSubList(i) != null) {
                    for (int j = 0; j < adapter.getSubList(i).size(); j++) {
                        types.add(TwoStepAdapter.TYPE.CHILD);
                    }
                }
            }
        }
    }

    public int getItemCount() {
        setupTypes();
        // A non-empty types list is not enough: the group list itself must be non-empty, otherwise
        // the taskFinished rule decides between 0 and 1 rows.
        if (adapter.getList() != null && !adapter.getList().isEmpty()) {
            return types.size();
        } else {
            if (taskFinished) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
    }

    /**
     * Counts GROUP entries from position back to 0 and subtracts one to get a zero-based group
     * index; in the example above, position 2 sees one group and returns 0, position 3 sees two
     * and returns 1.
     */
    public int getGroupPosition(int position) {
        int count = 0;
        while (position >= 0) {
            if (types.get(position) == TwoStepAdapter.TYPE.GROUP) {
                count++;
            }
            position--;
        }
        return --count;
    }

    /**
     * Walks back until a GROUP entry, counting the rows passed, then subtracts one; in the
     * example, position 2 passes two children and returns 1, while a group row returns -1.
     */
    public int getChildPosition(int position) {
        int count = 0;
        while (position >= 0 && types.get(position) != TwoStepAdapter.TYPE.GROUP) {
            count++;
            position--;
        }
        return --count;
    }

    public UpdateBean getGroup(int position) {
        if (adapter.getList().get(position) != null) {
            return adapter.getList().get(position);
        } else {
            return null;
        }
    }

    public UpdateBean getChild(int groupPosition, int childPosition) {
        return  adapter.getSubList(groupPosition).get(childPosition);
    }

    public void setOnItemClickListener(OnExpandedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TwoStepAdapter.TYPE getType(int position) {
        // Positions past the built list fall back to CHILD instead of throwing.
        if (types != null && !types.isEmpty() && types.size() > position) {
            return types.get(position);
        } else {
            return TwoStepAdapter.TYPE.CHILD;
        }
    }

    /**
     * Returns a layout id rather than a holder; viewType is used as an index into types, so it has
     * to be a valid flat position.
     */
    public int onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (adapter.getList() != null && !adapter.getList().isEmpty()) {
            TwoStepAdapter.TYPE type = types.get(viewType);
            switch (type) {
                default:
                case GROUP:
                    layout = adapter.getGroupLayout(getGroupPosition(viewType));
                    break;
                case CHILD:
                    layout = adapter.getChildLayout(getGroupPosition(viewType), getChildPosition(viewType));
                    break;
            }
        } else {
            // No groups means the only row is the no-data placeholder.
            layout = R.layout.adapter_no_data;
        }
        return layout;
    }

    public void onBindViewHolder(DataNotAvailableViewHolder viewHolder, final int position) {
        if (adapter.getList() != null && !adapter.getList().isEmpty()) {
            final TwoStepAdapter.TYPE type = getType(position);
            if (type != null) {
                switch (type) {
                    case CHILD:
                        final View view = adapter.getChildView(viewHolder, getGroupPosition(position), getChildPosition(position));
                        if (position == selectedPosition) {
                            view.setBackgroundResource(R.drawable.list_item_selected);
                        }
                        // itemClickListener is read at click time, so a listener set after binding
                        // still receives clicks.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(view, getGroupPosition(position), getChildPosition(position), type);
                                }
                            }
                        });
                        break;
                    default:
                    case GROUP:
                        adapter.getGroupView(viewHolder, position);
                        break;
                }
            }
        } else {
            // Prefers the configured data-not-received message and falls back to a fixed text when
            // any step of the config chain is null.
            if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null
                    && Data.getConfig(context).getMessages().getDataNotReceived() != null) {
                viewHolder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
            } else {
                viewHolder.dataNotAvailable.setText("Dati non disponibili");
            }
        }
    }
}
