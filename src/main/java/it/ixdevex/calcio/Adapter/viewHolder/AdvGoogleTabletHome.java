/*
 * Shows a leaderboard-sized Google ad in a home row and ignores the bound item. On each bind it
 * reads the ad settings and picks the tablet or smartphone carousel-and-news ad unit from the
 * isTablet resource. It then obtains the AdView through AdvGoogleHelper, passing the previously
 * stored one and keeping the result. Only when Google ads are enabled does it load a request and
 * attach the view to its container, and only if the container has no child yet.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;

public class AdvGoogleTabletHome extends SATViewHolder{

    private Context context;
    private AdView adView;
    private AdSize adSize;

    public AdvGoogleTabletHome(View itemView) {
        super(itemView);
        // The size is fixed at construction, so every bind requests the same leaderboard slot.
        adSize = AdSize.LEADERBOARD;
        context = itemView.getContext();
    }

    @Override
    public void bind(Carouselable data) {
        setupAdView(itemView);
    }

    private void setupAdView(View view) {
        final SimpleDraweeView advImage = (SimpleDraweeView) itemView.findViewById(R.id.advEng);
        AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        // With no settings nothing is loaded and the container stays as inflated.
        if(adGoogleSettings != null){
            boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
            String adId = isTablet ? adGoogleSettings.getTabletId().getAdvCaruselandNewsTabletId()
                    : adGoogleSettings.getSmartphoneId().getAdvCaruselandNewsTabletId();
            adView = AdvGoogleHelper.get().checkAndSetAdView(context, adView, adSize, adId);
            if(adGoogleSettings.isAdvGoogleEnabled()){
                LinearLayout adViewContainer = (LinearLayout) view.findViewById(R.id.advAdGoogleTablet);
                AdRequest adRequest = AdvGoogleHelper.get().getAdRequest();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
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


}
