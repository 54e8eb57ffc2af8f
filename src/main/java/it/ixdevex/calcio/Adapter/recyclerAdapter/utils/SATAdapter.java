/*
 * Feeds a RecyclerView with Carouselable items, each drawn by a view holder that
 * SATViewHolderFactory builds from the item's carousel layout. When the list is null or empty the
 * adapter still reports one row whose view type is the no-data layout, and that row's holder is
 * bound with a null item. setCarouselableList replaces the list and redraws every row. colors is
 * passed to Materializer on every bind and stays null until setColors is called.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import it.ixdevex.calcio.Adapter.viewHolder.SATViewHolder;
import it.ixdevex.calcio.Adapter.viewHolder.SATViewHolderFactory;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class SATAdapter extends RecyclerView.Adapter<SATViewHolder> {

    private List<? extends Carouselable> carouselables;
    private Context context;
    private SUBSECTION subsection;
    private String sectionName;
    private Colors colors;

    public SATAdapter(Context context, SUBSECTION subsection) {
        this.context = context;
        this.subsection = subsection;
    }

    public SATAdapter(Context context, SUBSECTION subsection, String sectionName) {
        this.context = context;
        this.subsection = subsection;
        this.sectionName = sectionName;
    }

    /**
     * Returns null when no list is set or the list is empty, which is how the single placeholder
     * row is told apart; otherwise position must fall inside the list.
     */
    public Carouselable getItem(int position) {
        if (carouselables != null && !carouselables.isEmpty()) {
            return carouselables.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(SATViewHolder holder, int position) {
        holder.bind(getItem(position));
        Materializer.setForeground(holder.itemView, colors);
    }

    @Override
    public SATViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, so the factory picks the holder
        // by layout.
        return SATViewHolderFactory.get().map(parent, context, viewType, subsection, sectionName);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty list, position 0 yields adapter_no_data.
        if (getItem(position) != null) {
            return getItem(position).getCarouselType().getLayout();
        } else {
            return R.layout.adapter_no_data;
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0, so the no-data row appears whenever there is nothing to show.
        if (carouselables != null) {
            if (carouselables.size() == 0) {
                return 1;
            } else {
                return carouselables.size();
            }
        } else {
            return 1;
        }
    }

    public void setCarouselableList(List<? extends Carouselable> carouselables) {
        this.carouselables = carouselables;
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SATAdapter setColors(Colors colors) {
        this.colors = colors;
        return this;
    }
}
