package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import it.eng.bms.android.libs.utilities.FileManager;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The news section (four tabs, each from its config URL) and the news detail with its
 * share menu, whose Twitter link is shortened by the provisioning shortenUrl (a link
 * of its own for each item).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** From the start: the welcome dialog closed, drawer "News" then "Serie A". */
    private static AppHost openNews() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tap("Chiudi");
        host.settle(3000);
        host.tapMenu("News", "Serie A", 10000);
        return host;
    }

    @Test
    public void eachTabShowsTheItemsOfItsFeed() throws Exception {
        AppHost host = openNews();
        assertEquals(TopActivity.class, host.current().getClass());
        String[][] tabs = {
                {"Serie A", "Inter, vittoria di rigore nel finale contro il Genoa"},
                {"Serie B", "Serie B, la capolista allunga a +4"},
                {"Internazionale", "Premier League, il derby di Manchester finisce in parit\u00e0"},
                {"Calciomercato", "Mercato, il Milan chiude per un terzino sinistro"}};
        ViewPager pager = (ViewPager) host.current().findViewById(R.id.pager);
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(tabs[i][0], host.tap(tabs[i][0]));
            host.settle(5000);
            assertEquals(i, pager.getCurrentItem());
            List<String> texts = host.listTexts();
            assertTrue(texts.toString(), texts.contains(tabs[i][1]));
        }
    }

    @Test
    public void anItemOpensItsDetailWhoseTweetCarriesTheShortLink() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tap("Chiudi");
        // a Serie A feed left broken in the cache is fetched again
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                FileManager.md5("http://feed.example/serieatim/news/seriea.json")).toPath(), "{\"indepthnews\": [".getBytes("UTF-8"));
        host.tapMenu("News", "Serie A", 10000);
        assertTrue(host.tap("Lazio, tre punti e quinto posto: il Torino si arrende"));
        host.settle(10000);
        assertEquals(DetailActivity.class, host.current().getClass());
        View page = currentPage(host);
        assertEquals("Lazio, tre punti e quinto posto: il Torino si arrende", text(page, R.id.title));
        assertEquals("La Lazio controlla la gara dal primo minuto e chiude i conti nella ripresa.", text(page, R.id.text).trim());
        // the image at the screen's width (320 px here)
        assertTrue(host.imageUris().toString(), host.imageUris().contains("http://img.example/serieatim/news/thumb.png?id=sa102&h=720"));

        // Twitter: the landing page is shortened, then the composer shares title and short link;
        // the item before it gets another link, each leading to its item's landing page
        String link = tweetedLink(host, page, "Lazio, tre punti e quinto posto: il Torino si arrende");
        ((ViewPager) host.current().findViewById(R.id.pager)).setCurrentItem(0);
        host.settle(3000);
        String other = tweetedLink(host, currentPage(host), "Inter, vittoria di rigore nel finale contro il Genoa");
        assertNotEquals(link, other);
        assertTrue(redirect(link), redirect(link).matches("http://feed\\.example/serieatim/share/landing\\.html\\?type=.*&id=sa102&.*"));
        assertTrue(redirect(other), redirect(other).matches("http://feed\\.example/serieatim/share/landing\\.html\\?type=.*&id=sa101&.*"));

        // Facebook: with no session the SDK's login comes first (it cannot finish here)
        openShareMenu(currentPage(host));
        assertTrue(host.tap("Facebook"));
        Intent login = host.nextStarted(5000);
        assertNotNull(login);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());

        // no URL to shorten: the shortener answers "ko", an error toast, and no tweet
        Data.getConfig(host.current()).setLandingPageUrl("");
        openShareMenu(currentPage(host));
        assertTrue(host.tap("Twitter"));
        assertNull(host.nextStarted(5000));
        assertEquals("Si \u00e8 verificato un errore. Riprovare", ShadowToast.getTextOfLatestToast());
    }

    /** The home feed's stop-press items show over Home; a tap opens their detail pager on that item. */
    @Test
    public void stopPressItemsOpenTheirDetail() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tap("Chiudi");
        List<String> home = host.listTexts();
        assertTrue(home.toString(), home.contains("Inter, Ferraresi convocato per il derby")
                && home.contains("Il centrocampista \u00e8 nella lista dei 23.") && home.contains("13/12 13:10"));

        host.tapText("Inter, Ferraresi convocato per il derby", 15000);
        assertEquals(DetailActivity.class, host.current().getClass());
        ViewPager pager = (ViewPager) host.current().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(host.screenTexts().toString(), host.screenTexts().contains("Il centrocampista \u00e8 nella lista dei 23."));
        pager.setCurrentItem(2);
        host.frames(1000);
        assertTrue(host.screenTexts().toString(), host.screenTexts().contains("I biancocelesti salgono al quinto posto."));
    }

    /** Shares the page's item on Twitter; the tweet is its title and the short link, which is returned. */
    private static String tweetedLink(AppHost host, View page, String title) throws Exception {
        openShareMenu(page);
        assertTrue(host.tap("Twitter"));
        Intent tweet = host.nextStarted(10000);
        assertNotNull(tweet);
        assertEquals(Intent.ACTION_SEND, tweet.getAction());
        String text = tweet.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(title + " http://feed.example/s/"));
        return text.substring(title.length() + 1);
    }

    /** Where the short link leads, as the content server redirects it. */
    private static String redirect(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static View currentPage(AppHost host) {
        ViewPager pager = (ViewPager) host.current().findViewById(R.id.pager);
        return pager.findViewWithTag(Integer.valueOf(pager.getCurrentItem()));
    }

    /** The user reads for a moment, then taps the page's share button. */
    private static void openShareMenu(View page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.fabSocial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
