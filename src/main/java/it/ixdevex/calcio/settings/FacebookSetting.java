/*
 * Login and logout row for Facebook. At construction it checks the SDK's current access token to
 * choose the button label; when logged in, it also shows the account email loaded through
 * FacebookManager as its description. A click passes the stored CallbackManager to
 * FacebookManager.setData, then starts logout or login depending on the token at that moment. The
 * Profile fragment, found by its title, is passed as the FacebookInterface callback.
 */
package it.ixdevex.calcio.settings;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.fragment.Profile;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.socialNetworks.FacebookInterface;
import it.ixdevex.calcio.socialNetworks.FacebookManager;

public class FacebookSetting extends Setting {
    /**
     * Field initializers run before the constructor body, so facebookManager is ready when the
     * constructor calls loadMe.
     */
    FacebookManager facebookManager = FacebookManager.getInstance(SATApplication.getContext());

    private CallbackManager callbackManager;

    public FacebookSetting(Context context, CallbackManager cm) {
        super(new SpannableString("Facebook"), null, "");
        callbackManager = cm;
        Data.d("FACEBOOK", "Facebook setting: access token is " + AccessToken.getCurrentAccessToken() );
        if (AccessToken.getCurrentAccessToken() == null) {
            //AccessToken.getCurrentAccessToken()==null
            setButtonText("Login");

        } else {
            //AccessToken.getCurrentAccessToken()!=null
            //you are facebook connected
            //Se sei connesso a facebook scrive l'account
            Data.d("FACEBOOK", "Facebook setting: write descriprion with mail " + facebookManager.loadMe(context).getEmail());
            setDescription(facebookManager.loadMe(context).getEmail());
            setButtonText("Logout");

        }
    }

    @Override
    public void onSettingClick(final Context context, View view) {
        facebookManager.setData(null, null, context, callbackManager);
        // This method never restores the label; it keeps showing "Wait.." until another
        // setButtonText call.
        setButtonText("Wait..");
        if (AccessToken.getCurrentAccessToken() != null) {
            Data.d("FACEBOOK", "start logout");
            // The fragment registered under Profile.title must implement FacebookInterface for
            // this cast to succeed; the same holds for the login branch.
            FacebookInterface profile = (FacebookInterface)FragmentHelper.getFragment(context, Profile.title);
            facebookManager.logout(context, profile);
        } else {
            Data.d("FACEBOOK", "start login");
            FacebookInterface profile = (FacebookInterface)FragmentHelper.getFragment(context, Profile.title);
            facebookManager.login(null, FacebookInterface.FACEBOOK_LOGIN.DO_NOTHING, profile, context);
        }



    }
}
