/*
 * On phones in immersive mode, adds bottom padding equal to the visible navigation bar height
 * under the last item of a list, so that row can scroll clear of the bar. Every other item gets a
 * zero offset.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public BottomOffsetDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int dataSize = state.getItemCount();
        int position = parent.getChildLayoutPosition(view);
        // On tablets nothing beyond the base call's zero offsets is applied.
        if (!context.getResources().getBoolean(R.bool.isTablet)) {
            if (dataSize > 0 && position == dataSize - 1 && ScreenUtils.get().hasImmersive(context)) {
                outRect.set(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(context));
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
