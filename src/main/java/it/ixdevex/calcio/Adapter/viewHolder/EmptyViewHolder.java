/*
 * Shows a "no data" message in the inherited dataNotAvailable view, taken from the config's
 * messages when present and otherwise a fixed Italian fallback; the bound item is ignored.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;

public class EmptyViewHolder extends SATViewHolder {

    private View view;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bind(Carouselable carouselable) {

        // Each link of the config chain is null-checked, so a missing config, messages block or
        // text falls back to the fixed string.
        if (Data.getConfig(view.getContext()) != null && Data.getConfig(view.getContext()).getMessages() != null &&
                Data.getConfig(view.getContext()).getMessages().getDataNotReceived() != null){

            dataNotAvailable.setText(Data.getConfig(view.getContext()).getMessages().getDataNotReceived());
        }else{
            dataNotAvailable.setText("Dati non disponibili");
        }
    }
}
