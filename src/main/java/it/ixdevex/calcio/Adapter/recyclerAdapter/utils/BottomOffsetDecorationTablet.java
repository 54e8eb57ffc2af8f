/*
 * Tablet counterpart of BottomOffsetDecoration, active only in immersive mode. For linear lists it
 * pads the bottom of the last item by the visible navigation bar height. For grid and staggered
 * layouts it pads every item in the last row, using spanCount to size that row. Phones, and
 * tablets not in immersive mode, get no offset beyond the base call.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class BottomOffsetDecorationTablet extends RecyclerView.ItemDecoration {

    private Context context;
    private int spanCount;

    /**
     * spanCount must be above zero, since getItemOffsets computes dataSize % spanCount.
     */
    public BottomOffsetDecorationTablet(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int dataSize = state.getItemCount();
        int position = parent.getChildLayoutPosition(view);
        // modulo is how many items fill the last row. 10 items on 4 spans gives 2, so positions 8
        // and 9 are padded. A full last row gives 0, which is replaced by spanCount.
        int modulo = dataSize % spanCount;
        // A full last row works too: 8 items on 4 spans gives modulo 4, so positions above 8 - 4 -
        // 1 = 3 are padded, that is 4 to 7.
        if (modulo == 0) {
            modulo = spanCount;
        }
        if (context.getResources().getBoolean(R.bool.isTablet) && ScreenUtils.get().hasImmersive(context)) {
            if (parent == null) {
                return;
            }

            if (parent.getLayoutManager() == null) {
                return;
            }

            if (parent.getLayoutManager() instanceof LinearLayoutManager) {

                // In a single-column list only the final adapter item gets the padding.
                if (dataSize > 0 && position == dataSize - 1) {
                    outRect.set(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(context));
                }

            } else if (parent.getLayoutManager() instanceof GridLayoutManager) {

                if (dataSize > 0 && position > dataSize - modulo - 1) {
                    outRect.set(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(context));
                }

            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                if (dataSize > 0 && position > dataSize - modulo - 1) {
                    outRect.set(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(context));
                }

            }
        }
    }
}
