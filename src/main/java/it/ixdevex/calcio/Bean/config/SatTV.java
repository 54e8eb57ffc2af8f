/*
 * Read-only collection of image strings (menu, title and square title) and popup texts: a title,
 * and messages for a match, the next match and messagePopupMatchBuyed. All fields are null until
 * populated.
 */
package it.ixdevex.calcio.Bean.config;

public class SatTV {


    private String menuImage;
    private String titleImage;
    /**
     * Square variant, kept as its own field alongside titleImage.
     */
    private String titleImageSquare;
    private String titlePopupMatch;
    private String messagePopupMatch;
    private String messagePopupNextMatch;
    private String messagePopupMatchBuyed;

    public String getMessagePopupMatchBuyed() {
        return messagePopupMatchBuyed;
    }

    public String getTitleImageSquare() {
        return titleImageSquare;
    }

    public String getMessagePopupNextMatch() {
        return messagePopupNextMatch;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getTitlePopupMatch() {
        return titlePopupMatch;
    }

    public String getMessagePopupMatch() {
        return messagePopupMatch;
    }
}
