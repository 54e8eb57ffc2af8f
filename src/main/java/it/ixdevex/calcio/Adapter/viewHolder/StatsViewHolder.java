/*
 * Holder that exposes the layout's container LinearLayout through getLinearContainer for callers
 * to fill; it is not a SATViewHolder, so the carousel factory never builds it.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.R;

public class StatsViewHolder extends DataNotAvailableViewHolder {

    private LinearLayout container;

    public StatsViewHolder(View itemView) {
        super(itemView);
        this.container = (LinearLayout) itemView.findViewById(R.id.container);
    }

    public LinearLayout getLinearContainer(){
        return container;
    }


}
