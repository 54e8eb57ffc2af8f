package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.TopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 1: the launcher opens Splash, which loads the config and the home feed from the content
 * server and opens TopActivity with Home's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void splashOpensHomeWithTheFeedCards() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);

        assertEquals(TopActivity.class, host.current().getClass());
        List<String> texts = host.listTexts();
        assertTrue(texts.toString(), texts.contains("Derby, vigilia di tensione: Inter e Milan a caccia della vetta"));
    }
}
