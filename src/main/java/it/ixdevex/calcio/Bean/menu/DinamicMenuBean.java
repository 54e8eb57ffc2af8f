/*
 * Read-only menu entry with display flags, deep link, icon and Subitem children; key alone decides
 * equality and hash.
 */
package it.ixdevex.calcio.Bean.menu;

import java.util.List;

public class DinamicMenuBean {
    private boolean showIcon;
    private List<Subitem> subItem;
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

    public List<Subitem> getSubItem() {
        return subItem;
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

    /**
     * Only key is compared: two entries keyed "news" with different names count as equal, and a
     * HashSet keeps just the first; a null key on this instance throws NullPointerException, in
     * hashCode as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DinamicMenuBean bean = (DinamicMenuBean) o;

        return key.equals(bean.key);

    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
