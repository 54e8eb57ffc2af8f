package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Bean.Data;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Job 1: the launcher opens Splash, which loads the config and the home feed from the content
 * server and opens TopActivity with Home's cards (job 2); without a config it shows its error.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void splashOpensHomeWithTheFeedCards() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);

        assertEquals(TopActivity.class, host.current().getClass());
        List<String> texts = host.listTexts();
        // Canale Goal, news, match, video and infographic cards
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Canale Goal: tutti i gol della giornata in diretta",
                "Derby, vigilia di tensione: Inter e Milan a caccia della vetta", "Napoli",
                "La vigilia del derby: parlano i due allenatori", "Inter - Milan: i numeri della sfida")));
    }

    /** The server answers 404 for the config: Splash shows its error dialog, whose button closes the app. */
    @Test
    public void aMissingConfigShowsTheSplashErrorAndCloses() throws Exception {
        File feeds = temp.newFolder("feeds");
        FileUtils.copyDirectory(new File("stubs/feeds"), feeds);
        assertTrue(new File(feeds, "feed.example/serieatim/config/android/config_android_5.3.0.json").delete());
        Data.setConfig(null); // a fresh process holds no config
        AppHost.serveFeeds(feeds);
        try {
            AppHost host = new AppHost();
            host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);

            assertEquals(Splash.class, host.current().getClass());
            List<String> texts = host.visibleTexts();
            assertTrue(texts.toString(), texts.contains("Non \u00e8 stato possibile recuperare i dati. Controllare la connessione e riprovare."));
            ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
            host.settle(5000);
            assertNull(host.current());
        } finally {
            AppHost.serveFeeds(new File("stubs/feeds"));
        }
    }
}
