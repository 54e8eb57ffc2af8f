/*
 * Child menu entry with the same display fields as DinamicMenuBean minus nested items; it has only
 * getters and does not override equals, so list lookups compare by identity.
 */
package it.ixdevex.calcio.Bean.menu;

public class Subitem {

    private boolean showIcon;
    private String deepLink;
    private String key;
    private String name;
    private String menuIcon;
    private boolean tapDisabled;

    public boolean isShowIcon() {
        return showIcon;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public boolean isTapDisabled() {
        return tapDisabled;
    }
}
