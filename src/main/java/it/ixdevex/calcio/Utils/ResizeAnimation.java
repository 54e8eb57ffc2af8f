/*
 * Animates a view's layout width and height linearly from the start size to the end size over 300
 * ms. On each frame it writes the layout params and requests a new layout.
 */
package it.ixdevex.calcio.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation{

    private View view;
    private float toHeight,toWidth;
    private float fromHeight,fromWidth;

    public ResizeAnimation(View v, float fromWidth,float fromHeight,float toWidth, float toHeight) {
        this.toHeight = toHeight;
        this.toWidth = toWidth;
        this.fromHeight = fromHeight;
        this.fromWidth = fromWidth;
        view = v;
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: going from 100 to 300 at interpolatedTime 0.5 gives 200. The int
        // casts drop any fraction.
        float height =
                (toHeight - fromHeight) * interpolatedTime + fromHeight;
        float width = (toWidth - fromWidth) * interpolatedTime + fromWidth;
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        view.requestLayout();
    }
}
