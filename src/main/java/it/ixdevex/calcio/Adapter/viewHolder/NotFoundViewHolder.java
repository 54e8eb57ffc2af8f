/*
 * Fallback holder for layouts the factory has no case for; bind does nothing, so the inflated
 * layout shows as it is.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;

import it.ixdevex.calcio.Bean.carousel.Carouselable;

public class NotFoundViewHolder extends SATViewHolder {
    public NotFoundViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Carouselable carouselable) {

    }
}
