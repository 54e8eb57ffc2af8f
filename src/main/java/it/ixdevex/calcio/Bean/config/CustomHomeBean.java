/*
 * Holds an on/off flag and a URL string, exposed only through getters.
 */
package it.ixdevex.calcio.Bean.config;

public class CustomHomeBean {
    private boolean active;
    private String myTeamHomeUrl;
    public String getMyTeamHomeUrl() {
        return myTeamHomeUrl;
    }

    public boolean isActive() {
        return active;
    }

}
