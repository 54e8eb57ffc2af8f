package it.ixdevex.calcio.Bean.config;

/**
 * Licence server endpoint and platform name handed to the live player's licence manager.
 */
public class LivePlayerUrls {
    private String endPoint;
    private String platform;

    public String getEndPoint() {
        return endPoint;
    }

    public String getPlatform() {
        return platform;
    }
}
