/*
 * Read-only holder for an image version string and two flags, one for logo images and one for
 * generic images.
 */
package it.ixdevex.calcio.Bean.config;

public class FrescoHelper {

    private String imageVersion;
    private boolean logoImageEnable;
    private boolean genericImageEnable;

    public String getImageVersion() {
        return imageVersion;
    }

    public boolean isLogoImageEnable() {
        return logoImageEnable;
    }

    public boolean isGenericImageEnable() {
        return genericImageEnable;
    }
}
