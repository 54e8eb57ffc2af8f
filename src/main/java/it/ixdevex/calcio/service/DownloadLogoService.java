/*
 * Prefetches team logo images when the team configuration is newer than the last prefetch.
 * onHandleIntent accepts only DOWNLOAD_COMMAND and compares the config's last teams update time
 * with the timestamp stored under PREFS.A_DOWNLOAD_LOGO_DATE. If the config is newer, loadLogos
 * collects up to four image URLs per team from Data.teams, looked up by the names in
 * Data.teamNames. downloadWithFresco then hands each URL to FrescoManager and records a timestamp,
 * so the same update is not fetched again.
 */
package it.ixdevex.calcio.service;

import android.app.IntentService;
import android.content.Intent;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadLogoService  extends IntentService {

    /**
     * Public action that callers must set on the Intent; any other action, or none, is ignored.
     */
    public static final  String DOWNLOAD_COMMAND = "it.ixdevex.calcio.DOWNLOAD_COMMAND";
    private  Map<String, CloseableReference<CloseableImage>> logoCache = new HashMap<>();


    public DownloadLogoService() {
        super("DownloadLogoService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null  && intent.getAction()!=null) {
            final String action = intent.getAction();
            Data.d("DOWNLOADSERVICE", action);
            if (DOWNLOAD_COMMAND.equals(action)) {
                // only reload when the teams were updated after the last logo download
                if(Data.getConfig(this).getLastTeamsUpdateDate() != null && (Data.getConfig(this).getLastTeamsUpdateDate().getTime() > Preferences.getLong(DownloadLogoService.this, PREFS.A_DOWNLOAD_LOGO_DATE, 0L))){
                    loadLogos();
                }
            }
        }
    }

    private void loadLogos(){
        //loads the team logos
        Data.d("DOWNLOADLOGO", "Loading");
        // Returning here skips writing the timestamp, so the next command tries again.
        if (Data.teams == null || Data.teamNames == null || Data.teamNames.isEmpty())
            return;
        List<String> imageUrls = new ArrayList<>();
        List<String> teamNames = new ArrayList<>();
        // Copies the names into a local list, so the loop walks a snapshot rather than the shared
        // Data.teamNames.
        teamNames.addAll(Data.teamNames);
        for (int i =0;i<teamNames.size();i++){
            String name = teamNames.get(i);
            Team team = Data.teams.get(name);
            // Names with no entry in Data.teams are skipped. For each team, only the non-null URLs
            // are added, in the order big, shirt, medium, menu.
            if (team!=null) {
                if (team.getBig()!=null)
                    imageUrls.add(team.getBig());
                if (team.getShirt()!=null)
                    imageUrls.add(team.getShirt());
                if (team.getMedium()!=null)
                    imageUrls.add(team.getMedium());
                if (team.getMenu()!=null)
                    imageUrls.add(team.getMenu());
            }
        }
        downloadWithFresco(imageUrls);

    }

    /**
     * A null list does nothing and leaves the timestamp unchanged; an empty list still writes the
     * timestamp.
     */
    public void downloadWithFresco(List<String> imageUrls){
        if(imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                Data.d("DownloadLogoService download and cache:", imageUrls.get(i));
                FrescoManager.get().cacheImage(getApplicationContext(), imageUrls.get(i));
            }
            // The timestamp is written regardless of any fetch outcome, since no result from
            // cacheImage is checked. Storing the config date itself makes the next comparison in
            // onHandleIntent equal, so no reload happens. With no config date, the current time is
            // stored instead.
            if (Data.getConfig(this).getLastTeamsUpdateDate() != null)
                Preferences.setLong(this, PREFS.A_DOWNLOAD_LOGO_DATE, Data.getConfig(this).getLastTeamsUpdateDate().getTime());
            else
                Preferences.setLong(this, PREFS.A_DOWNLOAD_LOGO_DATE, new Date().getTime());

        }
    }
}
