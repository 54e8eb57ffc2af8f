/*
 * Clickable setting whose title and description come from the configured messages; a click passes
 * the context to the EvaluateApp singleton's openStore.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.EvaluateApp;

public class EvaluateSetting extends Setting {

    public EvaluateSetting(Context mContext) {
        // Both texts are read from Data.getConfig once, at construction, so later config changes
        // do not update this setting.
        super(new SpannableString(Data.getConfig(mContext).getMessages().getEvaluateDialogTitle()), Data.getConfig(mContext).getMessages().getEvaluateDialogMessage(), SETTING_TYPE.CLICKABLE);
    }

    @Override
    public void onSettingClick(Context mContext, final View mView) {
        EvaluateApp evaluating = EvaluateApp.getEvaluating();
        evaluating.openStore(mContext);
    }
}
