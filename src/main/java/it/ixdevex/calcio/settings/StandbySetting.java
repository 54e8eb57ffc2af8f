/*
 * Check-box row that stores whether standby is allowed during playback, restoring the box from the
 * saved preference and saving it again on every click with a confirming toast.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;

public class StandbySetting extends CheckBoxSetting {

    public StandbySetting() {
        super(new SpannableString("Stand-by"), "", SETTING_TYPE.CHECK_BOX);
    }

    @Override
    public void onSettingClick(Context context, View view) {
        // The view passed in must be the CheckBox itself, and its current checked state is what
        // gets saved.
        CheckBox checkBox = (CheckBox) view;
        Preferences.setBoolean(context, PREFS.U_STANDBY_WHILE_PLAYING, checkBox.isChecked());
        if (checkBox.isChecked()) {
            // Configured texts win when present; each branch falls back to a built-in Italian
            // message if the messages block or that text is null.
            if (Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getStandbyEnabled() != null)
                ToastManager.showToast(context, Data.getConfig(context).getMessages().getStandbyEnabled());
            else
                ToastManager.showToast(context, "Hai abilitato lo standby del terminale");
        } else {
            if (Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getStandbyDisabled() != null)
                ToastManager.showToast(context, Data.getConfig(context).getMessages().getStandbyDisabled());
            else
                ToastManager.showToast(context, "Hai disabilitato lo standby del terminale");
        }
    }

    @Override
    protected void onCheckBoxSet(CheckBox checkBox) {
        // Defaults to false, so the box starts unchecked until the user first changes it.
        checkBox.setChecked(Preferences.getBoolean(checkBox.getContext(), PREFS.U_STANDBY_WHILE_PLAYING, false));
    }
}
