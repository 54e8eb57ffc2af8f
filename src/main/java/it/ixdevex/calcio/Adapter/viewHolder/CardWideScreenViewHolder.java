/*
 * Base class for wide carousel cards. At construction it sets the height of the card's first child
 * to a 16:9 ratio of the usable screen width, using a third of that width on tablets. Subclasses
 * supply bind.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.R;

public abstract class CardWideScreenViewHolder extends SATViewHolder {

    public CardWideScreenViewHolder(View itemView) {
        super(itemView);

        if (itemView instanceof ViewGroup) {
            ViewGroup card = (ViewGroup) itemView;
            if (card.getChildAt(0) != null) {
                View thumb = card.getChildAt(0);

                // The left and right margin dimensions are added as floats and then truncated to
                // whole pixels.
                int margin = (int) (
                        itemView.getContext().getResources().getDimension(R.dimen.activity_margin_left)
                                + itemView.getContext()
                                        .getResources()
                                        .getDimension(R.dimen.activity_margin_right));
                DisplayMetrics metrics =
                        itemView.getContext().getResources().getDisplayMetrics();
                // The usable width is the screen width minus both margins; a 1080 px screen with
                // 16 px margins gives 1048.
                double width = metrics.widthPixels - margin;

                if (itemView.getContext().getResources().getBoolean(R.bool.isTablet)) {
                    width = width / 3;
                }
                // keep the first child at a 16:9 ratio
                int height = (int) (width / 1.7777777777777777);

                ViewGroup.LayoutParams params = thumb.getLayoutParams();
                // The existing params are changed in place, so the first child must already carry
                // layout params from inflation.
                params.height = height;
            }
        }
    }
}
