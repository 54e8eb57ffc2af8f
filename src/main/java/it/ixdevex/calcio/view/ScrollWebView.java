package it.ixdevex.calcio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import it.ixdevex.calcio.fragment.utils.RefreshFragment;

/**
 * WebView that reports its vertical scroll to the ad scroller, like the lists do.
 */
public class ScrollWebView extends WebView {

    private RefreshFragment.ADVScroller scroller;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroller(RefreshFragment.ADVScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scroller != null) {
            // Same arguments as the lists pass: the delta, true when moving toward the end.
            scroller.onScroll(t - oldt, t > oldt, 0);
        }
    }
}
