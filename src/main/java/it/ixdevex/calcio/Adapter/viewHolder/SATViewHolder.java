/*
 * Every holder the factory builds extends this type, so an adapter can call bind with any
 * Carouselable without knowing the concrete holder.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Bean.carousel.Carouselable;

public abstract class SATViewHolder extends DataNotAvailableViewHolder {

    /**
     * Base view holder class for swipe carousel adapter
     */
    public SATViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Carouselable carouselable);
}
