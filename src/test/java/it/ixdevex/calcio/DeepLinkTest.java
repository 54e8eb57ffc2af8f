package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fragment.LiveNew;
import it.ixdevex.calcio.tracking.SCHEMA;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.TrackingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep links: the system hands a link to the activity whose filter takes it
 * (DeepLinkingActivity for calcio://, GNDeepLinkingActivity for sat://), which starts the app on
 * the linked content or section.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /** A news link opens the news detail on the linked news. */
    @Test
    public void newsLinkOpensTheNews() throws Exception {
        AppHost host = new AppHost();
        host.launch(link("calcio://newsCarosello?id=n16002"), 30000);

        assertEquals(DetailActivity.class, host.current().getClass());
        assertEquals(1, ((ViewPager) host.current().findViewById(R.id.pager)).getCurrentItem());
        assertTrue(host.visibleTexts().contains("Roma, Morandi carica l'ambiente: \u00abCol Napoli serve coraggio\u00bb"));
    }

    /** A section link opens its section over Home. */
    @Test
    public void sectionLinkOpensTheSection() throws Exception {
        AppHost host = new AppHost();
        host.launch(link("sat://diretta"), 30000);

        assertTrue(((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LiveNew);
    }

    /** The parts of a link: section (diretta is the live area), subsection, command and the ids; other schemes. */
    @Test
    public void linksAreParsedIntoPointers() {
        TrackingPointer live = TrackingManager.parse("sat://diretta");
        assertEquals(SECTION.LIVE, live.getSection());
        assertNull(live.getSubsection());
        assertEquals(COMMAND.OPEN, live.getCommand());

        TrackingPointer match = TrackingManager.parse("sat://statistics/matchDetail/playvideo?matchId=g16001&videoId=v7");
        assertEquals(SECTION.STATISTICS, match.getSection());
        assertEquals(SUBSECTION.MATCH_DETAIL, match.getSubsection());
        assertEquals(COMMAND.PLAY_VIDEO, match.getCommand());
        assertEquals("g16001", match.getContentId());
        assertEquals("v7", match.getVideoId());

        assertEquals("n5", TrackingManager.parse("sat://news/seriea?newsId=n5").getContentId());
        // the link's url is decoded once, so an encoded '+' stays a '+'
        TrackingPointer video = TrackingManager.parse("sat://player/video?url=http%3A%2F%2Ffeed.example%2Fv%2B1.m3u8&type=hls&free=true");
        assertEquals("http://feed.example/v+1.m3u8", video.getVideoTypeUrl().getUrl());
        assertTrue(video.getVideoTypeUrl().isFree());

        TrackingPointer web = TrackingManager.parse("https://feed.example/serieatim/share/partner.html");
        assertEquals(SCHEMA.URL, web.getSchema());
        assertEquals("https://feed.example/serieatim/share/partner.html", web.getHttpUrl());
        assertEquals(SCHEMA.STORE, TrackingManager.parse("market://details?id=it.ixdevex.calcio").getSchema());
    }

    /** The VIEW intent the system hands to the activity whose filter takes the link. */
    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return intent.setComponent(new ComponentName(target.packageName, target.name));
    }
}
