/*
 * Clickable setting tied to one SUBSECTION, whose tab title becomes the setting's title. A click
 * asks NavigationManager to open that subsection's detail within SECTION.PROFILE with
 * COMMAND.OPEN.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public class InfoSetting extends Setting {
    private SUBSECTION subsection;

    public InfoSetting(SUBSECTION subsection) {
        super(new SpannableString(subsection.getTabTitle()), SETTING_TYPE.CLICKABLE);
        setSubsection(subsection);
    }

    @Override
    public void onSettingClick(Context context, View view) {
        NavigationManager.openDetail(context, SECTION.PROFILE, subsection, COMMAND.OPEN, null);
    }

    public SUBSECTION getSubsection() {
        return subsection;
    }

    /**
     * Changing the subsection later affects where clicks navigate, but the title stays the one
     * read in the constructor.
     */
    public void setSubsection(SUBSECTION subsection) {
        this.subsection = subsection;
    }
}
