/*
 * Setting built from a title, description and isLink flag, whose click handler does nothing.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.view.View;

public class PartiteSetting extends Setting {

    public PartiteSetting(String title, String description, boolean isLink) {
        super(title, description, isLink);
    }

    @Override
    public void onSettingClick(Context mContext, final View mView) {
    }
}
