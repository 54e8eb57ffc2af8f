/*
 * Shows a medium-rectangle Google ad in a carousel row, backed by a house banner image that is
 * shown when the ad fails and hidden once it loads. bind ignores its item: each call first sets
 * the banner from the home carousel, then reads the ad settings and picks the tablet or smartphone
 * news ad unit from the isTablet resource. It obtains the AdView from AdvGoogleHelper with the
 * stored one and keeps the result. The ad is loaded and attached only when Google ads are enabled,
 * and only into an empty container.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.os.AsyncTask;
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
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.TrackingManager;

public class AdvGoogleViewHolder extends SATViewHolder {
    private Context context;
    private AdView adView;

    public AdvGoogleViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void bind(Carouselable data) {
        setupAdView(itemView);
    }

    private void setupAdView(View view) {
        final SimpleDraweeView advImage = (SimpleDraweeView) itemView.findViewById(R.id.advEng);
        setupAdvImage(advImage);
        AdSize adSize = AdSize.MEDIUM_RECTANGLE;
        AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        if (adGoogleSettings != null) {
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            String adId = isTablet ? adGoogleSettings.getTabletId().getAdvNewsId() : adGoogleSettings.getSmartphoneId().getAdvNewsId();
            adView = AdvGoogleHelper.get().checkAndSetAdView(context, this.adView, adSize, adId);
            if (adGoogleSettings.isAdvGoogleEnabled()) {
                LinearLayout adViewContainer = (LinearLayout) view.findViewById(R.id.advAdGoogleContainer);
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
        if (Data.home != null && Data.home.getCarouselItems() != null) {
            // Only the carousel item at index 2 is examined; the banner is set up only when that
            // item's carousel type is ADV_GOOGLE, which is what allows the cast to Adv below.
            Carouselable carouselable = (Carouselable) Data.home.getCarouselItems().get(2);
            if (carouselable.getCarouselType().equals(CAROUSEL_TYPE.ADV_GOOGLE)) {
                // imageBean is captured once here, so a later tap uses this Adv even if the home
                // data changes.
                final Adv imageBean = (Adv) Data.home.getCarouselItems().get(2);
                String url = FileWidthManager.getImageUrl(context, imageBean.getImages().get(context), 1.0);
                FrescoManager.get().setImage(url, advImage);
                // FIT_XY stretches the banner to fill the view regardless of its aspect ratio.
                advImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                advImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap sends a stats request for the campaign on the thread pool and
                        // hands the adv's links to TrackingManager.
                        new StatsTask(context, imageBean.getCampaignId())
                                .setSubsection(imageBean.getBannerType())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        TrackingManager.manage(context, imageBean.getLinks());
                    }
                });
            }
        }
    }
}
