/*
 * Read-only set of overlay texts: a title, two description strings each with a separate tablet
 * variant, a button label, and an active flag that defaults to false.
 */
package it.ixdevex.calcio.Bean.config;

public class OverlayPurchase {

    private boolean active;
    private String title;
    private String descriptionFirst;
    private String descriptionSecond;
    /**
     * The tablet variants are separate fields. Nothing here falls back to the non-tablet texts
     * when they are null.
     */
    private String descriptionFirstTablet;
    private String descriptionSecondTablet;
    private String txtButton;

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionFirst() {
        return descriptionFirst;
    }

    public String getDescriptionSecond() {
        return descriptionSecond;
    }

    public String getDescriptionFirstTablet() {
        return descriptionFirstTablet;
    }

    public String getDescriptionSecondTablet() {
        return descriptionSecondTablet;
    }

    public String getTxtButton() {
        return txtButton;
    }
}
