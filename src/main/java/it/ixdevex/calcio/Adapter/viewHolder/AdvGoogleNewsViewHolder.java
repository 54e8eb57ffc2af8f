/*
 * Shows a medium-rectangle Google ad in a news list row, backed by a house banner image that is
 * shown when the ad fails and hidden once it loads. bind ignores its item: each call first loads
 * the banner from the adv entry of Data.home, then reads the ad settings and picks the tablet or
 * smartphone news ad unit from the isTablet resource. The AdView comes from AdvGoogleHelper, which
 * receives the previously stored adView, and the result is stored again. The ad is loaded and
 * attached only when the settings enable Google ads.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.fragment.social.Social;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.TrackingManager;

public class AdvGoogleNewsViewHolder extends SATViewHolder {
    private Context context;
    private AdView adView;

    public AdvGoogleNewsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void bind(Carouselable newsItem) {
        setupAdView(itemView);
    }

    private void setupAdView(View view) {
        final SimpleDraweeView advImage = (SimpleDraweeView) itemView.findViewById(R.id.advEng);
        setupAdvImage(advImage);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        if(adGoogleSettings != null){
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            // The isTablet boolean resource decides which id set supplies the ad unit.
            String adId = isTablet ? adGoogleSettings.getTabletId().getAdvNewsId()
                    : adGoogleSettings.getSmartphoneId().getAdvNewsId();
            adView = AdvGoogleHelper.get().checkAndSetAdView(context, adView, adSize, adId);
            if (adGoogleSettings.isAdvGoogleEnabled()) {
                LinearLayout adViewContainer = (LinearLayout) view.findViewById(R.id.advAdGoogleNewsContainer);
                // Rows shown under the Social fragment get a white container background.
                if (FragmentHelper.getLastFragment(context) != null && FragmentHelper.getLastFragment(context) instanceof Social) {
                    adViewContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                AdRequest adRequest = AdvGoogleHelper.get().getAdRequest();
                adView.loadAd(adRequest);

                // Banner visibility follows the ad outcome: visible on failure, gone on success.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        advImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        advImage.setVisibility(View.GONE);
                    }
                });

                // Adding only to an empty container keeps a rebind from inserting a second ad
                // view.
                if (adViewContainer.getChildCount() == 0) {
                    adViewContainer.addView(adView);
                }
            }
        }

    }


    private void setupAdvImage(SimpleDraweeView advImage) {
        // The banner is set up only when home data has an adv entry; otherwise advImage is left
        // untouched.
        if (Data.home != null && Data.home.getAdv() != null) {
            String url = FileWidthManager.getImageUrl(context, Data.home.getAdv().getImages().get(context), 1.0);
            FrescoManager.get().setImage(url, advImage);
            // FIT_XY stretches the banner to fill the view regardless of its aspect ratio.
            advImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            advImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap sends a stats request for the campaign on the thread pool and hands
                    // the adv's links to TrackingManager; Data.home is read at tap time, so the
                    // current home data is used.
                    new StatsTask(context, Data.home.getAdv().getCampaignId())
                            .setSubsection(Data.home.getAdv().getBannerType())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    TrackingManager.manage(context, Data.home.getAdv().getLinks());
                }
            });
        }
    }
}
