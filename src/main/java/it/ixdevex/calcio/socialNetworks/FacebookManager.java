/*
 * Wraps the Facebook SDK for login, link sharing, logout and storing the user's email and graph id
 * in Preferences. A single shared instance from getInstance holds the share URL, dialog, context
 * and CallbackManager passed to setData. showSharingDialog shares at once when an access token
 * exists. Otherwise login runs first, saves the token and requests the user's email and id;
 * handleGraphResult stores them and then either shares (for POST) or notifies the caller. Login
 * and share results reach these callbacks only if the host activity forwards its activity results
 * to the same CallbackManager.
 */
package it.ixdevex.calcio.socialNetworks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.facebookPage.Me;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookManager {

    /**
     * Created lazily by getInstance and reused afterwards; the context passed on later calls does
     * not rebuild it.
     */
    private static FacebookManager instance;
    private String shareUrl;
    private Dialog dialog;
    private Context context;
    private CallbackManager callbackManager;

    private FacebookCallback<LoginResult> loginCallback;

    /**
     * SINGLETON PART
     */
    public FacebookManager(Context context) {
    }

    public static FacebookManager getInstance(Context context) {
        if (instance == null)
            instance = new FacebookManager(context);
        return instance;
    }

    /**
     * METHODS PART
     */
    public FacebookManager setData(String shareUrl, Dialog dialog, Context context, CallbackManager callbackManager) {
        // Overwrites whatever an earlier caller stored and returns this, so it can be chained
        // before showSharingDialog or login; login replaces a null callbackManager.
        this.dialog = dialog;
        this.shareUrl = shareUrl;
        this.context = context;
        this.callbackManager = callbackManager;
        return this;
    }

    public void showSharingDialog(Bundle data, Context context) {
        if (AccessToken.getCurrentAccessToken() != null) {
            this.shareLink(data, context);
        } else {
            this.login(data, FacebookInterface.FACEBOOK_LOGIN.POST, null, context);
        }
    }

    /**
     * True whenever the SDK currently holds an access token, regardless of what is saved in
     * Preferences.
     */
    public boolean isLoggedIn(Context context) {
        this.prepare(context);
        return AccessToken.getCurrentAccessToken() == null ? false : true;
    }

    private void shareLink(Bundle data, final Context context) {
        Data.d("SHORT URL", shareUrl);
        // The share URL goes into the bundle under "link" and is read back from there for the
        // content, so the caller's bundle is modified.
        data.putString("link", shareUrl);

        // context must be an Activity or the cast fails. The callback dismisses the stored dialog
        // on success, cancel and error; it shows a toast on error, or on success only when a post
        // id comes back.
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((Sharer.Result) result);
            }

            public void handleResult(Sharer.Result result) {
                String message = "";
                if (result.getPostId() != null) {
                    message = Data.getConfig(context).getMessages().getFacebookPostSuccess();
                    ToastManager.showToast(context, message);
                }
                if (context != null && dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (context != null && dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onError(FacebookException error) {
                ToastManager.showToast(context, Data.getConfig(context).getMessages().getFacebookPostError());
                if (context != null && dialog != null)
                    dialog.dismiss();
            }
        });
        // If the SDK reports it cannot show link content, nothing is displayed and the stored
        // dialog stays open.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(data.get("link").toString())).build();

            shareDialog.show(linkContent, ShareDialog.Mode.FEED);
        }
    }

    /**
     * type decides what follows a successful login: POST shares data, and any other type is passed
     * to gridFragment's onLoginCompleted. Each call replaces loginCallback and registers it again
     * on the LoginManager.
     */
    public void login(final Bundle data, final FacebookInterface.FACEBOOK_LOGIN type, final FacebookInterface gridFragment, final Context context) {
        // <editor-fold desc="facebook login callback">
        loginCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onLoginResult(loginResult);
            }

            public void onLoginResult(LoginResult loginResult) {
                Data.d("FACEBOOK", "on success login");
                // The raw token is saved before the graph request, so it stays stored even if that
                // request fails.
                Preferences.setString(context, PREFS.F_ACCESS_TOKEN, loginResult.getAccessToken().getToken());
                Data.d("FACEBOOK", "access_token received");
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                handleGraphResult(context, type, data, gridFragment, object);
                            }
                        });
                Bundle parameters = new Bundle();
                // Only email and id are requested, the two fields saveMe stores.
                parameters.putString("fields", "email,id");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Data.d("FACEBOOK", "on cancel login");
                if (dialog != null)
                    dialog.cancel();
            }

            @Override
            public void onError(FacebookException exception) {
                Data.d("FACEBOOK", "on error login");
                ToastManager.showToast(context, Data.getConfig(context).getMessages().getFacebookPostError());
                if (dialog != null)
                    dialog.cancel();
            }

        };// </editor-fold>

        // A manager created here is new for this call and must still receive the activity's
        // results for the callback to fire.
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        LoginManager.getInstance().logInWithReadPermissions(
                (Activity) context,
                Arrays.asList("email"));
    }

    /**
     * Resets the saved token, expiry and email first, so Preferences are reset even when there is
     * no session. With a session, it revokes the app's permissions, then logs out of the SDK and
     * calls fragment with DO_NOTHING, so fragment must be non-null whenever an access token
     * exists.
     */
    public void logout(final Context context, final FacebookInterface fragment) {

        Data.d("FACEBOOK", "LogOut:  remove email, token and access expire from PREFS");
        Data.d("FACEBOOK", "LogOut:  remove access_token");
        Data.d("FACEBOOK", "LogOut:  remove access_expires: " + Preferences.getString(context, PREFS.F_ACCESS_EXPIRES, "access_expires"));
        Data.d("FACEBOOK", "LogOut:  remove email " + Preferences.getString(context, PREFS.F_EMAIL, ""));

        Preferences.setString(context, PREFS.F_ACCESS_TOKEN, "access_token");
        Preferences.setString(context, PREFS.F_ACCESS_EXPIRES, "access_expires");
        Preferences.setString(context, PREFS.F_EMAIL, "");

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                Data.d("FACEBOOK", "complete logout");
                LoginManager.getInstance().logOut();
                fragment.onLoginCompleted(FacebookInterface.FACEBOOK_LOGIN.DO_NOTHING);
            }
        }).executeAsync();
    }

    /**
     * A null object skips saving but still goes on to sharing or the callback. Gson maps the JSON
     * onto Me, whose email and id are then stored.
     */
    private void handleGraphResult(Context context, FacebookInterface.FACEBOOK_LOGIN type, Bundle data, FacebookInterface gridFragment, JSONObject object) {
        Me me;
        final Handler main = new Handler();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        if (object != null) {
            me = gson.fromJson(object.toString(), Me.class);

            this.saveMe(context, me);
        }

        if (type == FacebookInterface.FACEBOOK_LOGIN.POST)
            this.shareLink(data, context);
        else {
            if (gridFragment != null)
                gridFragment.onLoginCompleted(type);
        }
    }

    private void saveMe(Context context, Me me) {
        Preferences.setString(context, PREFS.F_EMAIL, me.getEmail());
        Preferences.setString(context, PREFS.F_GRAPH_ID, me.getId());
    }

    /**
     * Rebuilds Me from Preferences only; fields that were never saved come back null.
     */
    public Me loadMe(Context context) {
        Me me = new Me();

        me.setEmail(Preferences.getString(context, PREFS.F_EMAIL, null));
        Data.d("FACEBOOK", "setEmail from SharedPreferences: " + Preferences.getString(context, PREFS.F_EMAIL, null));
        me.setId(Preferences.getString(context, PREFS.F_GRAPH_ID, null));
        Data.d("FACEBOOK", "setGraphId from SharedPreferences: " + Preferences.getString(context, PREFS.F_GRAPH_ID, null));

        return me;
    }

    private void prepare(Context context) {
    }
}
