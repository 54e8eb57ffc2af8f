package it.ixdevex.calcio.Utils;

import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.service.DownloadLogoService;

/**
 * Builds the team tables (Data.teams and Data.teamNames) from the config's team list.
 */
public class TeamUtils {

    public interface OnTeamSet {
        void onTeamSet();
    }

    /**
     * Teams are keyed by id, in config order. Each gets the ids of its bundled raw logos, named
     * like "logo_medium_" plus the team id (0 when the app has none), then DownloadLogoService is
     * asked to cache the remote logos. listener may be null.
     */
    public static void setupTeams(Context context, OnTeamSet listener) {
        Data.teams.clear();
        Data.teamNames.clear();
        for (Team team : Data.getConfig(context).getTeamName()) {
            team.setMediumRes(getRawId(context, "logo_medium_", team.getId()));
            team.setBigRes(getRawId(context, "logo_big_", team.getId()));
            team.setShirtRes(getRawId(context, "logo_shirt_", team.getId()));
            team.setMenuRes(getRawId(context, "logo_menu_", team.getId()));
            Data.teams.put(team.getId(), team);
            Data.teamNames.add(team.getId());
        }
        context.startService(new Intent(context, DownloadLogoService.class).setAction(DownloadLogoService.DOWNLOAD_COMMAND));
        if (listener != null)
            listener.onTeamSet();
    }

    private static int getRawId(Context context, String prefix, String teamId) {
        return context.getResources().getIdentifier(prefix + teamId, "raw", context.getPackageName());
    }
}
