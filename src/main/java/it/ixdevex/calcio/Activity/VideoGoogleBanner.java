package it.ixdevex.calcio.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.advgoogle.VideoTypeConfiguration;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Pre-roll: shows the configured Google banner before a video, then opens the player with the
 * extras it was given (the live player when "useNexPlayerAct" is set). The banner stays
 * BANNER_MILLIS unless skipped; without an ad it goes on at once.
 */
public class VideoGoogleBanner extends SATActivity {

    private static final int BANNER_MILLIS = 5000;
    private AdView adView;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_google_banner;
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOn();
            }
        });
    }

    /**
     * The ad unit is the "iu" parameter of the pre-roll tag URL: the one FragmentHelper passed in
     * "tag_url", or for live the config's "live" pre-roll.
     */
    @Override
    public void postCreate(Bundle savedInstanceState) {
        String tagUrl = getIntent().hasExtra("tag_url") ? getIntent().getStringExtra("tag_url") : getLiveTagUrl();
        String adUnitId = tagUrl != null ? Uri.parse(tagUrl).getQueryParameter("iu") : null;
        if (adUnitId == null) {
            goOn();
            return;
        }
        adView = AdvGoogleHelper.get().checkAndSetAdView(this, null, AdSize.MEDIUM_RECTANGLE, adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                findViewById(R.id.skip).setVisibility(View.VISIBLE);
                findViewById(R.id.skip).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOn();
                    }
                }, BANNER_MILLIS);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                goOn();
            }
        });
        ((ViewGroup) findViewById(R.id.adv_container)).addView(adView);
        adView.loadAd(AdvGoogleHelper.get().getAdRequest());
    }

    private String getLiveTagUrl() {
        AdGoogleSettings settings = AdvGoogleHelper.get().getAdGoogleSettings(this);
        if (settings != null && settings.getPreroll() != null) {
            for (VideoTypeConfiguration preroll : settings.getPreroll()) {
                if ("live".equals(preroll.getType()))
                    return getResources().getBoolean(R.bool.isTablet) ? preroll.getAd_tablet_tag_url() : preroll.getAd_smartphone_tag_url();
            }
        }
        return null;
    }

    /**
     * Once only, and not after the user has left. A result asked of this screen comes from the
     * player.
     */
    private void goOn() {
        if (isFinishing())
            return;
        startActivity(new Intent(this, getIntent().getBooleanExtra("useNexPlayerAct", false) ? NexPlayerActivity.class : VideoPlayerActivity.class)
                .putExtras(getIntent())
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target) {
    }
}
