/*
 * Base ViewHolder that looks up the data_not_available TextView for placeholder messages. The
 * field is null when the inflated layout has no such id.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.calcio.R;

public class DataNotAvailableViewHolder extends RecyclerView.ViewHolder {

    public TextView dataNotAvailable;

    public DataNotAvailableViewHolder(View itemView) {
        super(itemView);
        dataNotAvailable = (TextView) itemView.findViewById(R.id.data_not_available);
    }
}
