/*
 * Callbacks for login completion and post events; FACEBOOK_LOGIN names the action that triggered
 * login.
 */
package it.ixdevex.calcio.socialNetworks;

public interface FacebookInterface {
    public static enum FACEBOOK_LOGIN {DO_NOTHING, SEND_LIKE, LEAVE_COMMENT, POST}

    void onLoginCompleted(FACEBOOK_LOGIN type);

    void onPostSelected(int position);

    void onPostLoaded();
}
