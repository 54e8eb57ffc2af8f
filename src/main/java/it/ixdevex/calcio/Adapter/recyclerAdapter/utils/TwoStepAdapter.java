/*
 * Contract for a two-level list, with groups each followed by their children, flattened into one
 * RecyclerView; TwoStepAdapterUtils calls these methods to size the flat list, choose layouts and
 * fill group and child views.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.List;

public interface TwoStepAdapter {

    enum TYPE {
        GROUP,
        CHILD
    }

    int getGroupLayout(int position);

    int getChildLayout(int groupPosition, int childPosition);

    View getGroupView(RecyclerView.ViewHolder viewHolder, int groupPosition);

    View getChildView(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition);

    List<? extends UpdateBean> getList();

    List<? extends UpdateBean> getSubList(int groupPosition);

    TYPE getType(int position);

    int getItemViewType(int position);
}
