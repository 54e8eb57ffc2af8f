/*
 * Checks the favourite-team flows from the splash screen; start() closes the start-up dialog
 * first. The first test picks a team from the drawer header and checks the stored preference, the
 * team's video list, the home's personalised item and the cache file named by the md5 of a team
 * feed URL. It then changes the team and checks that the old team's cached files are deleted and
 * every list shows the new team. The second test picks the team from settings and walks each tab
 * of the team page. The third walks the cup's round and video tabs.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import it.eng.bms.android.libs.utilities.FileManager;
import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * The favourite team (picker, drawer header, home), the team page and the cup, from the
 * start against the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Splash.class), 30000);
        // "Chiudi" is tapped here without checking that it is visible, so these tests expect the
        // dialog at start under the default configuration.
        host.tapText("Chiudi", 15000);
        return host;
    }

    /** Job 1, and what a change of team clears and reloads: the old team's cached feeds and lists, the home's team part. */
    @Test
    public void chooseThenChangeTeamFromTheDrawer() throws Exception {
        AppHost host = start();
        // The drawer's activity is kept, and later view lookups and preference reads use it, so
        // the checks assume the picker returns to this same activity.
        Activity top = host.current();

        // Clicking the header's team area opens the team picker; the settle lets it appear before
        // a team is tapped.
        top.findViewById(R.id.relativeLayoutTeam).performClick();
        host.settle(10000);
        host.tapText("Milan", 15000);
        assertTrue(host.visibleTexts().contains("Hai selezionato Milan"));
        host.tapText("Conferma", 15000);

        // The preference holds the team's lower-case id, not its display name; "" is the fallback
        // if nothing was stored.
        assertEquals("milan", Preferences.getString(top, PREFS.U_MYTEAM, ""));
        assertTrue(host.listTexts().contains("Milan, la rifinitura prima del derby"));
        host.tapMenu("In evidenza", null, 15000);
        // the home asks customHome.myTeamHomeUrl with the team's id in place of {TEAM_ID}
        assertTrue(host.listTexts().contains("In evidenza per te: Milan verso il derby"));

        // Both URLs are read while the first team is still chosen, because after the change they
        // are needed to check that its cached files are gone.
        String milanVideo = Data.teams.get("milan").getVideoUrl();
        String milanCalendar = Data.teams.get("milan").getCalendarUrl();
        // A cached feed is stored in the cache dir under the md5 of its URL, so this file's
        // existence shows that the first team's video feed was fetched and cached.
        assertTrue(new File(top.getCacheDir(), FileManager.md5(milanVideo)).exists());

        // The arrow in the header reopens the picker for the change.
        top.findViewById(R.id.ico_freccia).performClick();
        host.settle(10000);
        host.tapText("Inter", 15000);
        host.tapText("Conferma", 15000);

        assertEquals("inter", Preferences.getString(top, PREFS.U_MYTEAM, ""));
        assertEquals("Inter", ((android.widget.TextView) top.findViewById(R.id.textTeam)).getText().toString());
        // Both the video and calendar cache files of the old team are deleted once the new team is
        // confirmed.
        assertFalse(new File(top.getCacheDir(), FileManager.md5(milanVideo)).exists());
        assertFalse(new File(top.getCacheDir(), FileManager.md5(milanCalendar)).exists());
        List<String> team = host.listTexts();
        assertTrue(team.toString(), team.contains("Inter, la rifinitura prima del derby"));
        // Checking both presence and absence shows that the list was reloaded, not just added to.
        assertFalse(team.toString(), team.contains("Milan, la rifinitura prima del derby"));

        host.tapMenu("In evidenza", null, 15000);
        List<String> home = host.listTexts();
        assertTrue(home.toString(), home.contains("In evidenza per te: Inter verso il derby"));
        assertFalse(home.toString(), home.contains("In evidenza per te: Milan verso il derby"));
    }

    /** Job 2: the team chosen from the settings row opens its page, each tab with the team's feed. */
    @Test
    public void teamPageShowsTheTeamFeedsInEveryTab() throws Exception {
        AppHost host = start();
        host.tapMenu("Impostazioni", null, 15000);
        host.tapText("Scegli", 15000);
        host.tapText("Inter", 15000);
        host.tapText("Conferma", 15000);

        // Choosing from settings leads to the team page, whose first tab shows the team's video
        // list.
        assertTrue(host.visibleTexts().contains("Inter"));
        List<String> video = host.listTexts();
        assertTrue(video.toString(), video.contains("Inter, la rifinitura prima del derby"));
        host.tapText("News", 15000);
        assertTrue(host.listTexts().contains("Inter, recupero lampo per il capitano"));
        host.tapText("Calendario", 15000);
        assertTrue(host.listTexts().contains("Giornata 15"));
        host.tapText("Squadra", 15000);
        List<String> squad = host.listTexts();
        // The three texts are checked together, and the list is the failure message, so a failure
        // prints the whole squad list.
        assertTrue(squad.toString(), squad.contains("Ferraresi") && squad.contains("Allenatore") && squad.contains("Sarti"));
        host.tapText("Statistiche", 15000);
        List<String> stats = host.listTexts();
        assertTrue(stats.toString(), stats.contains("Gol fatti") && stats.contains("31"));
    }

    /** Job 3: the cup's rounds and its videos. */
    @Test
    public void cupShowsItsRoundsAndVideos() throws Exception {
        AppHost host = start();
        host.tapMenu("Coppa", null, 15000);

        // The cup opens on a round whose list already has a score.
        assertTrue(host.listTexts().contains("3 - 1"));
        host.tapText("Quarti", 15000);
        assertTrue(host.listTexts().contains("29/01"));
        host.tapText("Semifinali", 15000);
        assertTrue(host.listTexts().contains("SEMIFINALI DI RITORNO"));
        host.tapText("Finale", 15000);
        assertTrue(host.listTexts().contains("12/05"));
        host.tapText("Goal", 15000);
        assertTrue(host.listTexts().contains("Torino"));
        // the feed's second highlight has no type
        host.tapText("Highlights", 15000);
        assertTrue(host.listTexts().contains("Milan"));
        host.tapText("Rivivi la partita", 15000);
        assertTrue(host.listTexts().contains("Lazio"));
    }
}
