/*
 * Checkbox setting that stores the HD video choice. When the checkbox is bound, onCheckBoxSet
 * loads PREFS.U_VIDEO_HD (default false) into it; each click writes the checkbox's new state back
 * to the same preference.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class HDSetting extends CheckBoxSetting {

    public HDSetting() {
        super(new SpannableString("Video HD"), "", SETTING_TYPE.CHECK_BOX);
    }

    @Override
    public void onSettingClick(Context mContext, final View mView) {
        // The clicked view must be the CheckBox itself, as this cast assumes.
        CheckBox c = (CheckBox) mView;
        Preferences.setBoolean(mContext, PREFS.U_VIDEO_HD, c.isChecked());
    }

    @Override
    protected void onCheckBoxSet(CheckBox cbx) {
        cbx.setChecked(Preferences.getBoolean(cbx.getContext(), PREFS.U_VIDEO_HD, false));
    }
}
