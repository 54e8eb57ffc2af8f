/*
 * Two flow tests start at the splash screen and go through the video section to the player. Four
 * focused tests first call configured(), which starts the stub server and loads the stub's Android
 * config into Data, so that VideoUrlFormat, CapManager and VideoPlayerActivity read the app's
 * settings. player() returns the fragment in content_frame; this is how both kinds of test tell
 * ExoPlayerFragment, which plays, from VideoPlayer, which is shown when the access check refuses.
 * Steps pass state through the app's preferences: the HD flag and the stored pre-roll hits.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;

import it.eng.bms.android.libs.utilities.JsonUtils;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Activity.YouTubePlayerActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.video.VideoUrlFormat;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.exoplayer.ExoPlayerFragment;
import it.ixdevex.calcio.fragment.VideoPlayer;
import it.ixdevex.calcio.provisioning.CapManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video section's tabs and matchday picker, a free video played by ExoPlayer after
 * the pre-roll, a YouTube item in its player, a paid video stopped by the subscription check; then
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The cast requires a FragmentActivity; an empty content_frame gives null.
     */
    private static Fragment player(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void videoTabsAndPickerListTheFeedsAndAFreeVideoPlaysItsStream() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapText("Chiudi", 3000);
        // The second argument picks the "Videonews" entry under the drawer's Video item.
        host.tapMenu("Video", "Videonews", 8000);

        assertTrue(host.visibleTexts().contains("La vigilia del derby: parlano i due allenatori"));
        host.tapText("Top", 5000);
        assertTrue(host.visibleTexts().contains("Le parate della settimana"));
        host.tapText("Fun", 5000);
        assertTrue(host.visibleTexts().contains("Dietro le quinte: la sfida ai rigori in allenamento"));
        host.tapText("Infografiche", 5000);
        assertTrue(host.visibleTexts().contains("Inter - Milan: i numeri della sfida"));
        // the matchday picker reloads the tab with the chosen day's feed
        host.current().findViewById(R.id.floating_action_menu_video).performClick();
        host.settle(5000);
        host.tapText("Giornata 15", 5000);
        assertTrue(host.visibleTexts().contains("Napoli - Inter: la partita in cifre"));

        host.tapText("News", 5000);
        // tapText returns the activity that is current after the tap, which is taken as the
        // player's activity.
        Activity activity = host.tapText("La vigilia del derby: parlano i due allenatori", 8000);

        assertEquals(VideoPlayerActivity.class, activity.getClass());
        // came through the pre-roll screen, the free view counted in the cap
        assertTrue(activity.getIntent().getBooleanExtra("CapAlreadyDone", false));
        // When access is granted, content_frame holds ExoPlayerFragment, and its player wrapper
        // exposes the ExoPlayer instance.
        Player exo = ((ExoPlayerFragment) player(activity)).getPlayer().getExoPlayer();
        // The _sd stream is expected because the HD preference is off by default, the same rule
        // videoUrlFormattingFollowsTheHdSetting checks.
        assertEquals("http://feed.example/serieatim/vod/vn16001_sd.mp4", exo.getCurrentMediaItem().playbackProperties.uri.toString());
        // Any state other than STATE_IDLE means the media item was prepared.
        assertTrue(exo.getPlaybackState() != Player.STATE_IDLE);
    }

    @Test
    public void aYouTubeItemOpensItsPlayerAndAPaidVideoMeetsTheSubscriptionOffer() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        host.tapText("Chiudi", 3000);
        // This YouTube item is tapped on the screen shown after start, and it opens
        // YouTubePlayerActivity, which loads the embed URL in a WebView with autoplay on and the
        // start at 0.
        Activity youTube = host.tapText("Allenamento a porte aperte: la festa dei tifosi", 5000);

        assertEquals(YouTubePlayerActivity.class, youTube.getClass());
        assertEquals("https://www.youtube.com/embed/yt16001?autoplay=1&start=0",
                shadowOf((WebView) youTube.findViewById(R.id.webview)).getLastLoadedUrl());
        // finish and settle bring back the earlier activity before the drawer is used again.
        youTube.finish();
        host.settle(3000);

        host.tapMenu("Video", "Video Top", 8000);
        Activity activity = host.tapText("Le parate della settimana", 10000);

        assertEquals(VideoPlayerActivity.class, activity.getClass());
        // A paid video that fails the subscription check gets VideoPlayer in content_frame instead
        // of ExoPlayerFragment, along with the cap message.
        assertTrue(player(activity) instanceof VideoPlayer);
        assertTrue(host.visibleTexts().contains("Hai raggiunto il numero massimo di video gratuiti. Abbonati per vederne altri."));
        host.tapText("Chiudi", 5000);
        List<String> offer = host.visibleTexts();
        assertTrue(offer.toString(), offer.contains("Abbonamento mensile") && offer.contains("Abbonati"));
        // the player's menu (menu_fragment_video) offers sharing; Chromecast is off in the config,
        // so no cast button
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertTrue(menu.findItem(R.id.share) != null);
        assertNull(menu.findItem(R.id.media_route_menu_item));
    }

    /**
     * Shared setup for the focused tests, which skip the splash screen and so need the config
     * loaded by hand.
     */
    private static Context configured() throws Exception {
        AppHost.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The relative path resolves against the JVM's working directory, so these tests only find
        // the stub when run from the module directory.
        String json = new String(Files.readAllBytes(new File("stubs/feeds/feed.example/serieatim/config/android/config_android_5.3.0.json").toPath()), StandardCharsets.UTF_8);
        // The date pattern passed to JsonUtils has to fit the way dates are written in the config
        // file.
        ContentData data = JsonUtils.parse(json, ContentData.class, null, "yyyy-MM-dd HH:mm:ss");
        Data.setConfig(data.getConfig());
        return context;
    }

    @Test
    public void videoUrlFormattingFollowsTheHdSetting() throws Exception {
        Context context = configured();
        // Each map takes a quality key to a URL: one has both qualities, one only sd, and one only
        // hd.
        Map<String, String> formats = new HashMap<>();
        formats.put("sd", "v_sd");
        formats.put("hd", "v_hd");
        Map<String, String> sdOnly = new HashMap<>();
        sdOnly.put("sd", "w_sd");
        Map<String, String> hdOnly = new HashMap<>();
        hdOnly.put("hd", "z_hd");

        // HD off: the sd entry is chosen, and isHD is false.
        assertEquals("v_sd", VideoUrlFormat.getVideoUrl(context, formats, "v"));
        assertFalse(VideoUrlFormat.isHD(context, formats));
        // With no map at all, the id itself is returned as the URL.
        assertEquals("v", VideoUrlFormat.getVideoUrl(context, null, "v"));
        Preferences.setBoolean(context, PREFS.U_VIDEO_HD, true);
        // HD on and an hd entry present: the hd URL is chosen, and isHD becomes true.
        assertEquals("v_hd", VideoUrlFormat.getVideoUrl(context, formats, "v"));
        assertTrue(VideoUrlFormat.isHD(context, formats));
        // HD on but only sd in the map: the sd URL is used, and isHD is false. isHD reports the
        // quality actually used, not the preference.
        assertEquals("w_sd", VideoUrlFormat.getVideoUrl(context, sdOnly, "w"));
        assertFalse(VideoUrlFormat.isHD(context, sdOnly));
        // HD goes back off before the last case, which depends on sd being the default key.
        Preferences.setBoolean(context, PREFS.U_VIDEO_HD, false);
        // no default-key entry: nothing to play, and no fallback to the id
        assertNull(VideoUrlFormat.getVideoUrl(context, hdOnly, "z"));
    }

    @Test
    public void thePreRollCapCountsEachCategoryApart() throws Exception {
        Context context = configured();
        // Preloads the stored hits: videoNews has used 1 of 2 views, videoGoal 0 of 1. commit()
        // writes synchronously, so CapManager reads these values on its first call.
        context.getSharedPreferences("capKey", Context.MODE_PRIVATE).edit()
                .putString(CapManager.HITS_KEY, "{\"hits\":{\"videoNews\":{\"curHits\":1,\"maxHits\":2},\"videoGoal\":{\"curHits\":0,\"maxHits\":1}}}").commit();
        final StringBuilder answers = new StringBuilder();
        CapManager.OnResponseGetContentHits listener = new CapManager.OnResponseGetContentHits() {
            @Override
            public void responseGetHitsError() {
                answers.append('N');
            }

            @Override
            public void responseGetHitsSuccess() {
                answers.append('Y');
            }
        };
        // Trace: videoNews 1 of 2 gives Y and is counted up to 2; the second videoNews, 2 of 2,
        // gives N; videoGoal 0 of 1 gives Y, then N; highlight has no entry in the stored hits and
        // gives N.
        for (String category : new String[]{"videoNews", "videoNews", "videoGoal", "videoGoal", "highlight"}) {
            CapManager.get().isAccessible(context, category, listener);
        }
        // The check runs right after the loop with no settle, so it expects each answer to be
        // delivered during its own isAccessible call, in call order.
        assertEquals("YNYNN", answers.toString());
        // a granted view is counted in the stored hits
        assertTrue(context.getSharedPreferences("capKey", Context.MODE_PRIVATE).getString(CapManager.HITS_KEY, "").contains("\"curHits\":2"));
    }

    @Test
    public void aFreeVideoPlaysWithoutTheVodCheck() throws Exception {
        configured();
        // The freeVideo flag with a content id is the whole input: no VOD check runs, and the
        // player fragment is created at once.
        Intent free = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("content_id", "x").putExtra("freeVideo", true);
        assertTrue(created(free) instanceof ExoPlayerFragment);
    }

    /**
     * The activity is only taken through create(). executePendingTransactions commits the fragment
     * added during onCreate, so player() finds it in content_frame.
     */
    private static Fragment created(Intent intent) {
        FragmentActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        return player(activity);
    }
}
