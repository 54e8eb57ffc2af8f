/*
 * Plays the YouTube video named by the "video_id" extra by loading its embed URL into a WebView,
 * autoplaying from the "seek" offset. postCreate relies on webView having been bound in
 * setupViews, and the WebView's pause, resume and destroy follow the activity's own lifecycle.
 */
package it.ixdevex.calcio.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Plays the YouTube video named by the "video_id" extra in YouTube's embed page, from "seek"
 * milliseconds on.
 */
public class YouTubePlayerActivity extends SATActivity {

    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_youtube_player;
    }

    @Override
    protected void setupViews() {
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void postCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("AnswerTitle"))
            AnswerTrackingHelper.get().trackByFabric(SECTION.VIDEO.getMenuLabel(), getIntent().getStringExtra("AnswerTitle"));
        // The embed page is a script-driven player, so it cannot play with JavaScript turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        // The gesture setting exists only from API 17; without it autoplay=1 would wait for a tap.
        if (AndroidVersionUtils.get().hasJellyBeanMR1())
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // HTML5 video in a WebView needs a chrome client
        webView.setWebChromeClient(new WebChromeClient());
        // The seek extra is in milliseconds but start takes whole seconds: seek 90500 gives
        // start=90, and a missing seek gives start=0.
        webView.loadUrl(Uri.parse("https://www.youtube.com/embed").buildUpon()
                .appendPath(getIntent().getStringExtra("video_id"))
                .appendQueryParameter("autoplay", "1")
                .appendQueryParameter("start", String.valueOf(getIntent().getLongExtra("seek", 0) / 1000))
                .build().toString());
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // Frees the WebView; nothing may touch webView after this.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target) {
    }
}
