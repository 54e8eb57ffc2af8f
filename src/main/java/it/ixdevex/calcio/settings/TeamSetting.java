/*
 * Row for the user's favourite team: it shows the saved team's name and, on click, opens the team
 * chooser and navigates once a team is picked.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.View;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.ChooseTeam;
import it.ixdevex.calcio.fragment.team.Team;
import it.ixdevex.calcio.fragment.utils.ChooseTeamUtils;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public class TeamSetting extends Setting {

    public TeamSetting(Context context) {
        // Uses the (title, description, button text) constructor, so this is a BUTTON row whose
        // description stays at the placeholder unless a saved team resolves.
        super(new SpannableString("La mia squadra"), "Non ancora selezionata", "Scegli");
        // The saved code must be non-empty, Data.teams loaded, and its entry present with a name;
        // otherwise the placeholder remains.
        if (!Preferences.getString(context, PREFS.U_MYTEAM, "").equals("") && Data.teams != null)
            if (Data.teams.get(Preferences.getString(context, PREFS.U_MYTEAM, "")) != null && Data.teams.get(Preferences.getString(context, PREFS.U_MYTEAM, "")).getName() != null)
                setDescription(Data.teams.get(Preferences.getString(context, PREFS.U_MYTEAM, "")).getName());
    }

    @Override
    public void onSettingClick(final Context context, View view) {
        final ChooseTeam chooseTeam = ChooseTeam.newInstance();
        chooseTeam.setOnTeamSelected(new ChooseTeamUtils.OnTeamSelected() {
            @Override
            public void onTeamSelected(String code) {
                // The context must be an SATActivity, and an AppCompatActivity for showing the
                // chooser, or the casts throw ClassCastException.
                SATActivity satActivity = (SATActivity) context;
                // Inside DetailActivity the favourite-team section is shown; elsewhere a Team
                // fragment for the chosen code, opened on its video subsection, is pushed onto the
                // activity's content frame.
                if (context instanceof DetailActivity)
                    ((DetailActivity) satActivity).goToTopFragment(SECTION.FAVOURITE_TEAM);
                else
                    FragmentHelper.addFragmentToStack(satActivity, Team.newInstance(Data.teams.get(code), SUBSECTION.TEAM_VIDEO, null), satActivity.contentFrame, satActivity.getSupportFragmentManager());
            }
        });
        chooseTeam.show(((AppCompatActivity) context).getSupportFragmentManager(), chooseTeam.getTitle());
    }
}
