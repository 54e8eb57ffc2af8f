/*
 * Shows a fixed two-entry social menu, each row a tab title with its icon, and forwards row taps
 * to an optional OnItemClickListener with the row position.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SocialViewHolder> {
    private LayoutInflater inflater;
    /**
     * tabTitles and iconResIds are parallel arrays: the same index gives a row's title and icon,
     * so both must keep the same length and order; the item count comes from tabTitles.
     */
    private String[] tabTitles = {SUBSECTION.TWITTER.getTabTitle(), SUBSECTION.FACEBOOK.getTabTitle()};
    private int[] iconResIds = {R.drawable.twitter_old, R.drawable.facebook_old};
    private OnItemClickListener itemClickListener;

    public SocialAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public String getItem(int i) {
        return tabTitles[i];
    }

    @Override
    public int getItemCount() {
        return tabTitles.length;
    }

    @Override
    public void onBindViewHolder(SocialViewHolder socialViewHolder, final int position) {
        socialViewHolder.text.setText(getItem(position));
        // The adapter position indexes the icon array directly, matching the title fetched by
        // getItem.
        socialViewHolder.image.setImageResource(iconResIds[position]);
        // A new listener is set on each bind to capture this position; taps are ignored when no
        // listener is registered.
        socialViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // The cast requires the root of adapter_share to be a CardView, which receives the SOCIAL
        // section's foreground colours.
        Materializer.setForeground((CardView) socialViewHolder.itemView, MaterialManager.get().getColors(SECTION.SOCIAL.getName()));
    }

    @Override
    public SocialViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All rows share one layout, so the view type argument is ignored.
        return new SocialViewHolder(inflater.inflate(R.layout.adapter_share, viewGroup, false));
    }

    static class SocialViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView image;

        public SocialViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }
}
