/*
 * Base for settings shown with a CheckBox. Whoever binds the view passes the widget to
 * setCheckBox, which stores it and immediately calls the subclass hook onCheckBoxSet to set the
 * initial checked state.
 */
package it.ixdevex.calcio.settings;

import android.text.Spannable;
import android.widget.CheckBox;

public abstract class CheckBoxSetting extends Setting {
    protected CheckBox checkBox;

    public CheckBoxSetting(Spannable title, SETTING_TYPE settingType) {
        super(title, settingType);
    }

    public CheckBoxSetting(Spannable title, String description, SETTING_TYPE settingType) {
        super(title, description, settingType);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
        onCheckBoxSet(checkBox);
    }

    protected abstract void onCheckBoxSet(CheckBox checkBox);
}
