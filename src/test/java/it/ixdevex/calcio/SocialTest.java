package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookActivity;
import com.facebook.share.widget.LikeView;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.VideoGoogleBanner;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.socialNetworks.SocialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * "Partecipa" with the Facebook page feed (graph.facebook.com over HTTPS) and the Twitter
 * timeline, a post's detail, and sharing through SocialDialog and TweetComposer.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    private static final String POSTS = "graph.facebook.com/YOUR_PAGE_ID/posts?fields=name,full_picture,message,type,"
            + "created_time,object_id,likes.summary(true)&access_token=feedexample-app-token";

    private static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tap("Chiudi");
        host.settle(3000);
        return host;
    }

    /** Drawer "Partecipa" then "Facebook". */
    private static void openSocial(AppHost host) throws Exception {
        host.tapMenu("Partecipa", "Facebook", 10000);
    }

    @Test
    public void partecipaShowsThePagePostsAndTheTweets() throws Exception {
        AppHost host = start();
        openSocial(host);
        List<String> posts = host.listTexts();
        assertTrue(posts.toString(), posts.contains("La squadra in ritiro alla vigilia del derby"));
        assertTrue(posts.toString(), posts.contains("Album: Vigilia del derby"));
        assertTrue(posts.toString(), posts.contains("Tutti i gol della giornata"));
        // only photo and video posts are listed
        assertFalse(posts.toString(), posts.contains("Buona domenica a tutti i tifosi!"));
        // the config's post limit goes into the request
        assertTrue(AppHost.requests().toString(), AppHost.requests().contains(POSTS + "&limit=10"));

        assertTrue(host.tap("Twitter"));
        host.settle(5000);
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains("FINALE | Lazio - Torino 2-0: biancocelesti al quinto posto"));
        assertTrue(texts.toString(), texts.contains("FINALE | Inter - Genoa 1-0: decide un rigore al 90'"));

        // no limit in the config: the request asks for none
        Data.getConfig(host.current()).getSocialNetworks().setFacebookPostLimit(0);
        openSocial(host);
        assertEquals(POSTS, AppHost.requests().get(AppHost.requests().size() - 1));
    }

    @Test
    public void aPostOpensItsDetailWithCommentsAndTheImageThatFitsTheScreen() throws Exception {
        AppHost host = start();
        openSocial(host);
        assertTrue(host.tap("Tutti i gol della giornata"));
        host.settle(10000);
        assertEquals(DetailActivity.class, host.current().getClass());
        assertEquals(1, ((ViewPager) host.current().findViewById(R.id.pager)).getCurrentItem());
        List<String> texts = host.listTexts();
        for (String shown : new String[]{"Rivivi i gol della sedicesima giornata", "87", "Giulia Bianchi",
                "Il gol al novantesimo \u00e8 il pi\u00f9 bello", "Marco Rossi", "Che clima in ritiro"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // the narrowest size at least as wide as the screen: a video's "format" (its picture),
        // a photo's "images" (its source); commenters' pictures from the Graph API
        List<String> images = host.imageUris();
        assertTrue(images.toString(), images.contains("http://img.example/serieatim/social/video_large.png"));
        assertTrue(images.toString(), images.contains("http://img.example/serieatim/social/photo_small.png"));
        assertTrue(images.toString(), images.contains("https://graph.facebook.com/7002/picture"));
        assertFalse(images.toString(), images.contains("http://img.example/serieatim/social/video_small.png"));
        assertFalse(images.toString(), images.contains("http://img.example/serieatim/social/photo_large.png"));
        // the Like of each page, the one beside the opened post too, goes to that page's post
        List<Object> likes = new ArrayList<>();
        likedPosts(host.current().findViewById(R.id.pager), likes);
        assertEquals(new HashSet<>(Arrays.asList("5001", "5002")), new HashSet<Object>(likes));
    }

    private static void likedPosts(View view, List<Object> posts) throws Exception {
        if (view instanceof LikeView) {
            Field objectId = LikeView.class.getDeclaredField("objectId");
            objectId.setAccessible(true);
            posts.add(objectId.get(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            likedPosts(((ViewGroup) view).getChildAt(i), posts);
        }
    }

    @Test
    public void theShareListTweetsTheShortLinkAndSharesOnFacebookAfterLogin() throws Exception {
        AppHost host = start();
        // a video of the home: the pre-roll screen gets the share data it hands on to the player
        assertTrue(host.tap("La vigilia del derby: parlano i due allenatori"));
        Intent player = host.nextStarted(5000);
        assertEquals(VideoGoogleBanner.class.getName(), player.getComponent().getClassName());

        // the player's share button
        new SocialDialog().showList(host.current(), player.getExtras(), null);
        assertTrue(host.tap("Twitter"));
        Intent tweet = host.nextStarted(10000);
        assertNotNull(tweet);
        String text = tweet.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("La vigilia del derby: parlano i due allenatori http://feed\\.example/s/[0-9a-f]+"));

        // Facebook: the link is shortened, then, with no session, the SDK's login comes first
        new SocialDialog().showList(host.current(), player.getExtras(), null);
        assertTrue(host.tap("Facebook"));
        Intent login = host.nextStarted(10000);
        assertNotNull(login);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    }
}
