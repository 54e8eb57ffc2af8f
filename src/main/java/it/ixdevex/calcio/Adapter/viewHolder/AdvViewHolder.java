/*
 * Fills an advertising card in a carousel. The campaign banner image is always loaded. A Google
 * medium-rectangle AdView is shown below it only for third-party items, and only when the app
 * config enables Google ads and has an ad unit id for the device class. renderAdv runs
 * renderBanner first and then sets the ad container's visibility; attachAdView requests the ad and
 * adds the view. Tapping the banner sends a stats call in the background and passes the campaign
 * links to TrackingManager.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.Bean.config.Advertising;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.TrackingManager;

public class AdvViewHolder extends CardWideScreenViewHolder {

    private Context context;

    public AdvViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void bind(Carouselable object) {
        final Adv adv = (Adv) object;
        renderAdv(itemView, adv);
    }

    private void renderAdv(View viewParent, final Adv adv){
        renderBanner(viewParent, adv);

        LinearLayout containerView = (LinearLayout) viewParent.findViewById(R.id.advAdGoogleCarouselContainer);
        final Advertising advertising =Data.getConfig(context).getAdvertising();

        // A new AdView is built on each bind. attachAdView adds it only while the container has no
        // children, so a recycled holder keeps the first ad view it added.
        final AdView adView = new AdView(viewParent.getContext());
        // The id comes from the tablet or the smartphone settings, chosen by the isTablet
        // resource. It is null when the config has no advertising block or no Google settings.
        String adUnitID = advertising == null || advertising.getAdGoogleSettings() == null ? null :
                context.getResources().getBoolean(R.bool.isTablet) ?
                advertising.getAdGoogleSettings().getTabletId().getAdvCarouselId() :
                advertising.getAdGoogleSettings().getSmartphoneId().getAdvCarouselId();

        // Without an id the view gets no size or unit. It is then never attached, because the
        // check below hides the container whenever adUnitID is null.
        if (advertising != null && adUnitID != null){
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(adUnitID);
        }
        // Every path sets the container's visibility, so a recycled holder does not keep a
        // container shown for an earlier item.
        if(adv.isThirdPartyADV()) {
            if ((
                    advertising == null ||
                            advertising.getAdGoogleSettings() == null ||
                            !advertising.getAdGoogleSettings().isAdvGoogleEnabled() || adUnitID == null)) {
                containerView.setVisibility(View.GONE);
            } else {
                containerView.setVisibility(View.VISIBLE);
                attachAdView(containerView, adView);
            }
        }else{
            containerView.setVisibility(View.GONE);
        }
    }
    private void renderBanner(View view, final Adv adv){

        SimpleDraweeView bannerEng = (SimpleDraweeView) view.findViewById(R.id.advEng);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height hint for the image URL: a quarter of the screen height on tablets (2000 px gives
        // 500), the full height on phones.
        final int heightOnScreen = context.getResources().getBoolean( R.bool.isTablet ) ?
                metrics.heightPixels / 4 :
                metrics.heightPixels;
        // The banner URL is picked from the item's images by context and sized by FileWidthManager
        // with a ratio of 1.0.
        final String imageUrl = FileWidthManager.getImageUrl(context, adv.getImages().get(context), 1.0, heightOnScreen);
        FrescoManager.get().setImage(imageUrl, bannerEng);
        // FIT_XY stretches the banner to fill the view, ignoring its aspect ratio.
        bannerEng.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        bannerEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // THREAD_POOL_EXECUTOR runs the stats call alongside other tasks instead of
                // queueing it on the default serial executor.
                new StatsTask(context,adv.getCampaignId()).setSubsection(adv.getBannerType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                TrackingManager.manage(context, adv.getLinks());
            }
        });

    }

    private void attachAdView(LinearLayout viewGroup, AdView adView){

        AdRequest adRequest = AdvGoogleHelper.get().getAdRequest();
        // The ad is requested only when the helper accepts the view. The view is added either way.
        if (AdvGoogleHelper.get().isValidAd(adView))
            adView.loadAd(adRequest);

        if (viewGroup.getChildCount() == 0)
            viewGroup.addView(adView);
    }
}
