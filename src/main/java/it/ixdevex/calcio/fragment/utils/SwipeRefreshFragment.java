/*
 * Finds the pull-to-refresh layout in the view that the superclass builds, places its spinner
 * below the status and action bars, registers this fragment as its refresh listener and colours
 * it. Subclasses then turn the spinner on or off through setRefreshState.
 */
package it.ixdevex.calcio.fragment.utils;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ScreenUtils;

public abstract class SwipeRefreshFragment extends TopFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stays null when the inflated view has no refresh_layout, and every use below checks for
     * that.
     */
    private SwipeRefreshLayout refreshLayout;

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inf, container, bundle);
        if (view != null) {
            refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        }
        if (refreshLayout != null) {
            // With scale off, the spinner starts just under the status bar and comes to rest below
            // the action bar; a 24 px status bar and 56 px action bar give a start of 24 and an
            // end of 80.
            refreshLayout.setProgressViewOffset(false, ScreenUtils.get().getStatusBarHeight(getActivity()), ScreenUtils.get().getActionBarHeight(getActivity()) + ScreenUtils.get().getStatusBarHeight(getActivity()));
            refreshLayout.setOnRefreshListener(this);
            // When getColors() gives null, the layout keeps its default colours.
            if (getColors() != null) {
                refreshLayout.setProgressBackgroundColorSchemeResource(getColors().getRefresh());
                refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.white));
            }
        }
        return view;
    }

    protected void setRefreshState(final boolean state) {
        if (refreshLayout != null) {
            refreshLayout.measure(50, 50);
            refreshLayout.setRefreshing(state);
        }
    }

}
