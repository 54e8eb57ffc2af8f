package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list in sections: each section is a header row followed by its items. Subclasses say how many
 * sections and items there are and bind them; positions are worked out here. Headers have view type
 * VIEW_TYPE_HEADER (-2), items VIEW_TYPE_ITEM (-1) unless a subclass gives them another type.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    public boolean isHeader(int position) {
        return locate(position)[1] < 0;
    }

    /**
     * In a grid, headers take the whole row.
     */
    public void setLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++)
            count += 1 + getItemCount(section);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] location = locate(position);
        return location[1] < 0 ? VIEW_TYPE_HEADER : getItemViewType(location[0], location[1], position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0)
            onBindHeaderViewHolder(holder, location[0]);
        else
            onBindViewHolder(holder, location[0], location[1], position);
    }

    /**
     * The section of an adapter position and the item's index in it; -1 for the section's header.
     */
    private int[] locate(int position) {
        int headerPosition = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int itemCount = getItemCount(section);
            if (position <= headerPosition + itemCount)
                return new int[]{section, position - headerPosition - 1};
            headerPosition += 1 + itemCount;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
