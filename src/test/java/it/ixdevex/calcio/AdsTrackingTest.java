package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import it.eng.bms.android.libs.utilities.JsonUtils;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Adapter.viewHolder.AdvGoogleViewHolder;
import it.ixdevex.calcio.Adapter.viewHolder.AdvViewHolder;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Utils.HomeManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Ads and tracking: the home's in-house banners and AdMob slots (no ad is served, so
 * the in-house image stays), the footer banner on the config's delay, the stats pixel, Adobe's
 * lifecycle hit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTrackingTest {

    private static final String PIXEL = "feed.example/serieatim/stats/pixel.png?section=";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * From the start: the home's own banner and its AdMob slot (the config's ad unit; no ad, so the
     * in-house image stays); after the config's delay the footer banner, whose tap sends its
     * campaign to the stats and follows its link to the settings.
     */
    @Test
    public void homeBannersShowAndTheFooterBannerLeadsToItsLink() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        List<RecyclerView.ViewHolder> banners = bannersOfHome(host);
        assertEquals(AdvViewHolder.class, banners.get(0).getClass());
        assertEquals(View.GONE, banners.get(0).itemView.findViewById(R.id.advAdGoogleCarouselContainer).getVisibility());
        assertEquals(AdvGoogleViewHolder.class, banners.get(1).getClass());
        ViewGroup slot = (ViewGroup) banners.get(1).itemView.findViewById(R.id.advAdGoogleContainer);
        assertEquals("ca-app-pub-0000000000000000/1003", ((AdView) slot.getChildAt(0)).getAdUnitId());
        assertEquals(View.VISIBLE, banners.get(1).itemView.findViewById(R.id.advEng).getVisibility());

        host.runFor(4500);
        View footer = host.current().findViewById(R.id.adv);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(View.GONE, host.current().findViewById(R.id.advAdGoogleBannerFooter).getVisibility());
        footer.performClick();
        host.settle(10000);
        assertTrue(((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Profile);
        assertTrue(AppHost.requests().toString(), host.awaitRequest(Pattern.quote(PIXEL + "camp_footer_abbonati&sub=FOOTER_ADV&") + ".*", 30000));
    }

    /**
     * From the start: the home's pixel and the start time, with the app, OS, device and matchday
     * filled in; the Adobe library's lifecycle hit to the server its ADBMobileConfig.json names.
     */
    @Test
    public void statsReachTheServerWithTheirParameters() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        String device = "&day=Giornata+16&app=5.3.0g&os=android-" + Build.VERSION.RELEASE
                + "&model=" + URLEncoder.encode(Build.BRAND + "-" + Build.MODEL, "utf-8")
                + "&deviceId=" + Preferences.getString(app, PREFS.U_DEVICE_ID, null) + "&msisdn=";
        assertTrue(AppHost.requests().toString(), host.awaitRequest(Pattern.quote(PIXEL + "home&sub=" + device), 30000));
        assertTrue(AppHost.requests().toString(), host.awaitRequest(".*section=app_start_time&sub=[0-9]+&day=.*", 30000));
        // once a process (a later start in it is the same session): looked for since the JVM's start
        assertTrue(AppHost.requests().toString(), host.settleUntil(() -> AppHost.requests().stream()
                .anyMatch(r -> r.matches("metrics\\.example/b/ss/ixdevexcalcio/0/.* .*&pev2=ADBINTERNAL%3ALifecycle&.*")), 30000));
    }

    /**
     * The home keeps the banners of the user's kind (unpaid: all but the subscribers' own; paid:
     * only those published for premium); an AdMob slot goes before every fourth news.
     */
    @Test
    public void bannersAreChosenForTheUser() throws Exception {
        ContentData served = JsonUtils.parse(new String(Files.readAllBytes(new File(
                "stubs/feeds/feed.example/serieatim/config/android/config_android_5.3.0.json").toPath()), StandardCharsets.UTF_8),
                ContentData.class, null, "yyyy-MM-dd HH:mm:ss");
        Data.setConfig(served.getConfig());
        AdvGoogleHelper.get().updateAdGoogleSettings(app);
        Adv premiumOnly = adv("HOME_CAROUSEL_SUB_ADV", true);
        Adv forAll = adv("HOME_CAROUSEL_SUB_ADV", false);
        Adv plain = adv("HOME_CAROUSEL_ADV", false);
        IndepthnewsBean news = new IndepthnewsBean();
        List<Carouselable> home = Arrays.<Carouselable>asList(premiumOnly, forAll, plain, news);

        assertEquals(Arrays.asList(forAll, plain, news), HomeManager.get().classicHome(app, home));
        List<IndepthnewsBean> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(new IndepthnewsBean());
        }
        List<Integer> slots = new ArrayList<>();
        List<IndepthnewsBean> withAds = AdvGoogleHelper.get().setBannerNews(app, nine);
        for (int i = 0; i < withAds.size(); i++) {
            if ("adv_google_news".equals(withAds.get(i).getType())) {
                slots.add(i);
            }
        }
        assertEquals(Arrays.asList(4, 9), slots);

        Preferences.setBoolean(app, PREFS.P_IS_SUBSCRIBED, true);
        assertEquals(Arrays.asList(premiumOnly, news), HomeManager.get().classicHome(app, home));
        assertEquals(9, AdvGoogleHelper.get().setBannerNews(app, nine).size());
    }

    private static Adv adv(String bannerType, boolean publishedForPremium) {
        return new Gson().fromJson("{\"type\":\"adv\",\"bannerType\":\"" + bannerType + "\",\"publishedForPremium\":" + publishedForPremium + "}", Adv.class);
    }

    /** The banner rows of the home list, in order, scrolled into view one by one. */
    private static List<RecyclerView.ViewHolder> bannersOfHome(AppHost host) {
        RecyclerView list = shownList(host.current().getWindow().getDecorView());
        List<RecyclerView.ViewHolder> banners = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AppHost.showItem(list, i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof AdvViewHolder || holder instanceof AdvGoogleViewHolder) {
                banners.add(holder);
            }
        }
        return banners;
    }

    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown() && view.getId() == R.id.list) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
