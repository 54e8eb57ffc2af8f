/*
 * Groups an active flag with two separate lists of DinamicMenuBean entries, menuItemListSub and
 * menuItemListUnsub; the getters return the stored lists themselves, so changes made through them
 * alter this object.
 */
package it.ixdevex.calcio.Bean.menu;

import java.util.ArrayList;

public class DynamicMenu {
    private boolean active;
    private ArrayList<DinamicMenuBean> menuItemListSub;
    private ArrayList<DinamicMenuBean> menuItemListUnsub;

    public boolean isActive() {
        return active;
    }

    public ArrayList<DinamicMenuBean> getMenuItemListSub() {
        return menuItemListSub;
    }

    public ArrayList<DinamicMenuBean> getMenuItemListUnsub() {
        return menuItemListUnsub;
    }
}
