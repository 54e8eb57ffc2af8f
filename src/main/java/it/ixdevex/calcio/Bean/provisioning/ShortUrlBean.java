package it.ixdevex.calcio.Bean.provisioning;

/**
 * Reply of the URL shortener; shortUrl is set when the outcome is "ok".
 */
public class ShortUrlBean extends AbsProvisioning {

    private String shortUrl;

    public String getShortUrl() {
        return shortUrl;
    }
}
