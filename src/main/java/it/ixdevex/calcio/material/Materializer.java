/*
 * Applies a section's selectable-item drawable as touch feedback to a card or frame layout. The
 * View overload dispatches on runtime type and ignores null colors or any other kind of view. On
 * Lollipop and later, the drawable becomes the view's foreground and a state-list animator is
 * attached. On earlier versions, the drawable is set as the background of the first child instead.
 */
package it.ixdevex.calcio.material;

import android.animation.AnimatorInflater;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;

public class Materializer {

    public static void setForeground(View view, Colors colors) {

        if(colors != null) {

            // CardView extends FrameLayout, so it must be tested first for the card-specific
            // overload to be chosen.
            if (view instanceof CardView) {
                setForeground((CardView) view, colors);
            } else if (view instanceof FrameLayout) {
                setForeground((FrameLayout) view, colors);
            }

        }

    }

    public static void setForeground(CardView view, Colors colors) {

        if (AndroidVersionUtils.get().hasLollipop()) {

            // A 0 id from a missed lookup makes getDrawable throw a resource-not-found exception.
            view.setForeground(ContextCompat.getDrawable(SATApplication.getContext(), colors.getSelectableItemBackground()));
            view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), R.drawable.animated_selector));

        } else {

            // Requires at least one child, since getChildAt(0) returns null for an empty layout.
            view.getChildAt(0).setBackground(ContextCompat.getDrawable(SATApplication.getContext(), colors.getSelectableItemBackground()));

        }

    }

    public static void setForeground(FrameLayout layout, Colors colors) {

        if (AndroidVersionUtils.get().hasLollipop()) {

            layout.setForeground(ContextCompat.getDrawable(SATApplication.getContext(), colors.getSelectableItemBackground()));
            layout.setStateListAnimator(AnimatorInflater.loadStateListAnimator(layout.getContext(), R.drawable.animated_selector));

        } else {

            // Same fallback as the card overload, but set through the older setBackgroundDrawable
            // call.
            layout.getChildAt(0).setBackgroundDrawable(ContextCompat.getDrawable(SATApplication.getContext(), colors.getSelectableItemBackground()));

        }

    }
}
