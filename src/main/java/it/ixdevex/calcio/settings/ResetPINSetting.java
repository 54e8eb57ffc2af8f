/*
 * Offers a plain button row whose click starts a PIN revocation request in the background, against
 * the revocation URL that UrlManager supplies.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.provisioning.RevocationPINTask;
import it.ixdevex.calcio.provisioning.UrlManager;

public class ResetPINSetting extends Setting {

    private Profile profile;

    public ResetPINSetting(Context context, Profile profile) {
        // Uses the (button text, description) constructor, so the row is a CLASSIC_BUTTON with no
        // title; the configured label is used unless it is null or empty, and then the text falls
        // back to "Revoca PIN".
        super((Data.getConfig(context).getMessages().getRevocationPINlabel() != null
                && !Data.getConfig(context).getMessages().getRevocationPINlabel().equals(""))
                ? Data.getConfig(context).getMessages().getRevocationPINlabel() : "Revoca PIN", "");
        this.profile = profile;
    }

    @Override
    public void onSettingClick(Context context, View view) {
        new RevocationPINTask(context, profile).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.REVOCATIONPIN));
    }
}
