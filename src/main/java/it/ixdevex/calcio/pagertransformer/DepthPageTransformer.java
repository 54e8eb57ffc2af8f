/*
 * Animates ViewPager page changes. A page at or left of center is drawn normally, while the page
 * to its right fades, shrinks and is held in place as if lying underneath.
 */
package it.ixdevex.calcio.pagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer
				implements
				ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]
           
            view.setAlpha(1); 
            view.setTranslationX(0); 
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            
            view.setAlpha(1 - position); 
            // Translating by -position page widths cancels the pager's own scroll. At position 0.5
            // the page has alpha 0.5, shifts half a width left and scales to 0.5 + 0.5 × 0.5 =
            // 0.75.
            view.setTranslationX(pageWidth * -position); 
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { 
        	view.setAlpha(0);
        }
    }
	
}
