/*
 * Callback receiving a clicked view and its position in the list.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
