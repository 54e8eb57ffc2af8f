/*
 * Abstract carousel holder that looks up a minute label, a description label and an image in the
 * item layout once, so subclasses in this package can fill them in their bind.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.calcio.R;

public abstract class MatchDetailViewHolder extends SATViewHolder {

    TextView minuteView;

    TextView descriptionView;

    ImageView imageView;

    public MatchDetailViewHolder(View itemView) {
        super(itemView);
        this.minuteView = (TextView) itemView.findViewById(R.id.minute);
        this.descriptionView = (TextView) itemView.findViewById(R.id.description);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
    }
}
