package it.ixdevex.calcio.googleAdMob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.carousel.CarouselItem;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPageData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.twitterpage.TwitterPage;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created shared instance that caches the ad settings read from config. The banner methods
 * put one shared ad placeholder into content lists. The grid managers give that placeholder a full
 * three-column row.
 */
public class AdvGoogleHelper {
    private static AdvGoogleHelper instance;
    private AdGoogleSettings adGoogleSettings;

    private static final String tag = "AdvGoogleHelper";
    private static final String adViewLogMessage = "new AdView";
    private static final String validAdLogMessage = "check valid ad";
    private static final String newRequestLogMessage = "new Request";

    public static AdvGoogleHelper get() {
        if (instance == null) {
            instance = new AdvGoogleHelper();
        }
        return instance;
    }

    @Nullable
    public AdGoogleSettings getAdGoogleSettings(Context context) {
        if (adGoogleSettings == null && Data.getConfig(context) != null && Data.getConfig(context).getAdvertising() != null) {
            adGoogleSettings = Data.getConfig(context).getAdvertising().getAdGoogleSettings();
        }

        return adGoogleSettings;
    }

    /**
     * Forces a reload. If config or its advertising section is absent, the previous settings are
     * kept.
     */
    public void updateAdGoogleSettings(Context context) {
        if (Data.getConfig(context) != null && Data.getConfig(context).getAdvertising() != null) {
            adGoogleSettings = Data.getConfig(context).getAdvertising().getAdGoogleSettings();
        }
    }

    @NonNull
    public AdRequest getAdRequest() {
        Data.d(getClass().getName(), newRequestLogMessage);
        return (new AdRequest.Builder()).build();
    }

    /**
     * An AdView needs both an ad size and an ad unit id before it can load.
     */
    public boolean isValidAd(com.google.android.gms.ads.AdView adView) {
        Data.d(tag, validAdLogMessage);
        boolean isValid = adView.getAdSize() != null && adView.getAdUnitId() != null;
        Data.d(tag, validAdLogMessage + isValid);
        return isValid;
    }

    /**
     * Sets only what is missing, because an AdView's size and ad unit id can be set only once and
     * a second set throws IllegalStateException. A null adUnitId leaves the id unset, so isValidAd
     * then returns false.
     */
    public AdView checkAndSetAdView(Context context, AdView adView, AdSize adSize, String adUnitId) {
        //Mi assicuro che non sia null
        if (adView == null) {
            adView = new AdView(context);
            Data.d(tag, adViewLogMessage);
        }

        if (adView.getAdSize() == null) {
            adView.setAdSize(adSize);
        }

        if (adView.getAdUnitId() == null && adUnitId != null) {
            adView.setAdUnitId(adUnitId);
        }
        return adView;
    }

    private final String seedConstantG = "300875BD4000C0247A549BA304CA84C0";
    private final String seedConstantH = "F8F6DA3792356756DA679C8BB7CE421B";
    private final String seedConstantI = "8439BBE50A2C619EE7C893F6848FDC8A";
    private final String seedConstantJ = "F122FB2153D983BD10FBE1FE7CF948D0";
    private final String seedConstantK = "8264CD500891D38A117F11A0415DFF4A";
    private final String seedConstantL = "0EA38AA542B0527A4874F20C6EB46E41";
    private final String seedConstantM = "2310A7884965A74D44669AB286F08632";
    private final String seedConstantN = "CD5B6010D09C075D32953C72988D8877";
    private final String seedConstantO = "6F689454C3A4505E6CEA0C686C11737C";

    //Gestione adv googgle per la home
    public List<Carouselable> setTabletHomeArray(Context context, List<Carouselable> carouselables) {

        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        // This one instance is added at every ad slot, so all slots share the same object.
        Carouselable carouselable = new CarouselItem();
        carouselable.setType(CAROUSEL_TYPE.ADV_GOOGLE_TABLET.getName());
        List<Carouselable> carouselList = new ArrayList<>();
        int carouselIndex = 0;

        // carouselIndex counts only the items kept in the output. Ads here are added whatever the
        // subscription status.
        for (int i = 0; i < carouselables.size(); i++) {
            int keptBefore = carouselIndex;
            // Third-party Adv items are dropped. A HOME_CAROUSEL_SUB_ADV banner published for
            // premium is dropped too. getBannerType must not return null. Non-Adv items are always
            // kept.
            if (carouselables.get(i) instanceof Adv) {
                //Non mostro gli adv di terze parti
                if (!((Adv) carouselables.get(i)).isThirdPartyADV()) {

                    //Non mostro i banner per gli abbonati
                    if (((Adv) carouselables.get(i)).getBannerType().equals("HOME_CAROUSEL_SUB_ADV")){
                        if (((Adv) carouselables.get(i)).isPublishedForPremium()){
                            Data.d("HomeManager", " Questo banner \u00e8 visibile solo per gli abbonati");
                        }else{
                            carouselList.add(carouselables.get(i));
                            carouselIndex++;
                        }
                    }else{
                        carouselList.add(carouselables.get(i));
                        carouselIndex++;
                    }
                }
            } else {
                carouselList.add(carouselables.get(i));
                carouselIndex++;
            }

            if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvCarouselTabletEnabled()) {
                // An ad goes after every frequency-th kept item, so one can trail the list. With
                // frequency 4 over 8 items the result is items 0-3, ad, items 4-7, ad. The
                // frequency must be positive, since zero makes the modulo throw
                // ArithmeticException.
                if (carouselIndex > keptBefore && carouselIndex >= adGoogleSettings.getAdvCarouselTabletFrequency() && carouselIndex % adGoogleSettings.getAdvCarouselTabletFrequency() == 0) {
                    carouselList.add(carouselable);
                }
            }
        }

        return carouselList;
    }

    public GridLayoutManager getTabletHomeGridLayoutManager(final Activity activity) {
        // Three columns, with an ad cell spanning the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        if (adGoogleSettings == null) {
            adGoogleSettings = getAdGoogleSettings(activity);
        }

        // The lookup reads the shared settings field on every call, so later changes to the cache
        // apply on the next layout pass.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvCarouselTabletEnabled()) {
                    // Full-width cells fall at every (frequency+1)-th position. Frequency 4 gives
                    // 4, 9, 14, which matches setTabletHomeArray when no items were dropped.
                    return ((position >= adGoogleSettings.getAdvCarouselTabletFrequency()) && ((position + 1) % (adGoogleSettings.getAdvCarouselTabletFrequency() + 1)) == 0) ? 3 : 1;
                } else
                    return 1;
            }
        });

        return gridLayoutManager;
    }

    // Pubblicità in lista news
    public List<IndepthnewsBean> setBannerNews(Context context, List<IndepthnewsBean> indepthnewsBeans) {
        List<IndepthnewsBean> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        IndepthnewsBean indepthnewsBean = new IndepthnewsBean();
        // Tablet and phone use different ad view types.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            indepthnewsBean.setType(CAROUSEL_TYPE.ADV_GOOGLE_TABLET.getName());
        } else {
            indepthnewsBean.setType(CAROUSEL_TYPE.ADV_GOOGLE_NEWS.getName());
        }

        // An ad goes before item k when k is a positive multiple of the frequency, so no ad ever
        // follows the last item. With frequency 4 over 8 items the result is items 0-3, ad, items
        // 4-7. A zero frequency throws ArithmeticException.
        for (int k = 0; k < indepthnewsBeans.size(); k++) {
            // Subscribed users get no ads. The status is checked again for every item.
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled()) {
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        if (adGoogleSettings.isAdvNewsTabletEnabled() && k >= adGoogleSettings.getAdvNewsTabletFrequency()) {
                            if ((k % adGoogleSettings.getAdvNewsTabletFrequency() == 0)) {
                                newsBeanList.add(indepthnewsBean);
                            }
                        }
                    } else {
                        if (adGoogleSettings.isAdvNewsEnabled() && k >= adGoogleSettings.getAdvNewsFrequency()) {
                            if ((k % adGoogleSettings.getAdvNewsFrequency() == 0)) {
                                newsBeanList.add(indepthnewsBean);
                            }
                        }
                    }
                }
            }

            // Every input item is kept, in its original order.
            newsBeanList.add(indepthnewsBeans.get(k));
        }

        return newsBeanList;
    }

    // Pubblicità in dettaglio news
    public List<IndepthnewsBean> setBannerNewsDetail(Context context, List<IndepthnewsBean> indepthnewsBeans) {
        List<IndepthnewsBean> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        IndepthnewsBean indepthnewsBean = new IndepthnewsBean();
        // News detail ads are phone only; tablets get the items unchanged.
        indepthnewsBean.setType(CAROUSEL_TYPE.ADV_GOOGLE.getName());

        for (int k = 0; k < indepthnewsBeans.size(); k++) {
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && !context.getResources().getBoolean(R.bool.isTablet)) {
                    if (adGoogleSettings.isAdvNewsDetailEnabled() && k >= adGoogleSettings.getAdvNewsDetailFrequency()) {
                        if ((k % adGoogleSettings.getAdvNewsDetailFrequency() == 0)) {
                            newsBeanList.add(indepthnewsBean);
                        }
                    }
                }
            }

            newsBeanList.add(indepthnewsBeans.get(k));
        }

        return newsBeanList;
    }

    // Pubblicità in dettaglio tweet
    public List<TwitterPage> setBannerTwitterDetail(Context context, List<TwitterPage> twitterList) {
        List<TwitterPage> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        // Twitter detail ads follow the news detail rule: phone only, placed before each positive
        // multiple of the frequency.
        TwitterPage twitterPage = new TwitterPage();
        twitterPage.setType(CAROUSEL_TYPE.ADV_GOOGLE.getName());

        for (int k = 0; k < twitterList.size(); k++) {
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && !context.getResources().getBoolean(R.bool.isTablet)) {
                    if (adGoogleSettings.isAdvGoogleEnabled()) {
                        if (adGoogleSettings.isAdvTwitterDetailEnabled() && k >= adGoogleSettings.getAdvTwitterDetailFrequency()) {
                            if ((k % adGoogleSettings.getAdvTwitterDetailFrequency() == 0)) {
                                newsBeanList.add(twitterPage);
                            }
                        }
                    }
                }
            }

            newsBeanList.add(twitterList.get(k));
        }

        return newsBeanList;
    }

    // Pubblicità in dettaglio post facebook
    public List<FacebookPageData> setBannerFacebookDetail(Context context, List<FacebookPageData> facebookList) {
        List<FacebookPageData> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        // Facebook detail ads follow the same phone-only rule as news detail.
        FacebookPageData facebookPageData = new FacebookPageData();
        facebookPageData.setType(CAROUSEL_TYPE.ADV_GOOGLE.getName());

        for (int k = 0; k < facebookList.size(); k++) {
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && !context.getResources().getBoolean(R.bool.isTablet)) {
                    if (adGoogleSettings.isAdvFacebookDetailEnabled() && k >= adGoogleSettings.getAdvFacebookDetailFrequency()) {
                        if ((k % adGoogleSettings.getAdvFacebookDetailFrequency() == 0)) {
                            newsBeanList.add(facebookPageData);
                        }
                    }
                }
            }

            newsBeanList.add(facebookList.get(k));
        }

        return newsBeanList;
    }

    public GridLayoutManager getTabletNewsGridLayoutManager(final Activity activity) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        if (adGoogleSettings == null) {
            adGoogleSettings = getAdGoogleSettings(activity);
        }

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvNewsTabletEnabled()) {
                    // Frequency 4 gives full-width cells at 4, 9, 14, the positions setBannerNews
                    // produces on tablet.
                    return ((position >= adGoogleSettings.getAdvNewsTabletFrequency()) && ((position + 1) % (adGoogleSettings.getAdvNewsTabletFrequency() + 1)) == 0) ? 3 : 1;
                } else
                    return 1;
            }
        });

        return gridLayoutManager;
    }

    // Pubblicità in lista tweet
    public List<TwitterPage> setBannerTwitter(Context context, List<TwitterPage> twitterPageList) {
        List<TwitterPage> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        TwitterPage twitterPage = new TwitterPage();
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            twitterPage.setType(CAROUSEL_TYPE.ADV_GOOGLE_TABLET.getName());
        } else {
            twitterPage.setType(CAROUSEL_TYPE.ADV_GOOGLE_NEWS.getName());
        }

        // Same placement as setBannerNews, using the Twitter frequencies. An ad goes before each
        // item whose index is a positive multiple of the frequency.
        for (int k = 0; k < twitterPageList.size(); k++) {
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled()) {
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        if (adGoogleSettings.isAdvTwitterTabletEnabled() && k >= adGoogleSettings.getAdvTwitterTabletFrequency()) {
                            if ((k % adGoogleSettings.getAdvTwitterTabletFrequency() == 0)) {
                                newsBeanList.add(twitterPage);
                            }
                        }
                    } else {
                        if (adGoogleSettings.isAdvTwitterEnabled() && k >= adGoogleSettings.getAdvTwitterFrequency()) {
                            if ((k % adGoogleSettings.getAdvTwitterFrequency() == 0)) {
                                newsBeanList.add(twitterPage);
                            }
                        }
                    }
                }
            }

            newsBeanList.add(twitterPageList.get(k));
        }

        return newsBeanList;
    }

    public GridLayoutManager getTabletTwitterGridLayoutManager(final Activity activity) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        if (adGoogleSettings == null) {
            adGoogleSettings = getAdGoogleSettings(activity);
        }

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvTwitterTabletEnabled()) {
                    // These positions match setBannerTwitter on tablet. Frequency 3 gives 3, 7,
                    // 11.
                    return ((position >= adGoogleSettings.getAdvTwitterTabletFrequency()) && ((position + 1) % (adGoogleSettings.getAdvTwitterTabletFrequency() + 1)) == 0) ? 3 : 1;
                } else
                    return 1;
            }
        });

        return gridLayoutManager;
    }

    // Pubblicità in lista post facebook
    public List<FacebookPageData> setBannerFacebook(Context context, List<FacebookPageData> facebookPageDatas) {
        List<FacebookPageData> newsBeanList = new ArrayList<>();
        if (adGoogleSettings == null) {
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(context);
        }

        FacebookPageData facebookPageData = new FacebookPageData();
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            facebookPageData.setType(CAROUSEL_TYPE.ADV_GOOGLE_TABLET.getName());
        } else {
            facebookPageData.setType(CAROUSEL_TYPE.ADV_GOOGLE_NEWS.getName());
        }

        // Same placement as setBannerNews, using the Facebook frequencies. Subscribers see no ads.
        for (int k = 0; k < facebookPageDatas.size(); k++) {
            if (!ProvisioningUserCache.get().isSubscribed(context)) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled()) {
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        if (adGoogleSettings.isAdvFacebookTabletEnabled() && k >= adGoogleSettings.getAdvFacebookTabletFrequency()) {
                            if ((k % adGoogleSettings.getAdvFacebookTabletFrequency() == 0)) {
                                newsBeanList.add(facebookPageData);
                            }
                        }
                    } else {
                        if (adGoogleSettings.isAdvFacebookEnabled() && k >= adGoogleSettings.getAdvFacebookFrequency()) {
                            if ((k % adGoogleSettings.getAdvFacebookFrequency() == 0)) {
                                newsBeanList.add(facebookPageData);
                            }
                        }
                    }
                }
            }

            newsBeanList.add(facebookPageDatas.get(k));
        }

        return newsBeanList;
    }

    public GridLayoutManager getTabletFacebookGridLayoutManager(final Activity activity) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);

        if (adGoogleSettings == null) {
            adGoogleSettings = getAdGoogleSettings(activity);
        }

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && adGoogleSettings.isAdvFacebookTabletEnabled()) {
                    // These positions match setBannerFacebook on tablet. Frequency 4 gives 4, 9,
                    // 14.
                    return ((position >= adGoogleSettings.getAdvFacebookTabletFrequency()) && ((position + 1) % (adGoogleSettings.getAdvFacebookTabletFrequency() + 1)) == 0) ? 3 : 1;
                } else
                    return 1;
            }
        });

        return gridLayoutManager;
    }
}
