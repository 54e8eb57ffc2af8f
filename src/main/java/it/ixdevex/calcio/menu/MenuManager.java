/*
 * Keeps the drawer menu between sessions. It stores the config's two dynamic menu lists, one for
 * subscribed and one for unsubscribed users, as Gson JSON strings in preferences. getMenuItem
 * reads back the list that matches the user. saveMenuItem has to run after the config is loaded,
 * or nothing is written and getMenuItem returns whatever was stored before.
 */
package it.ixdevex.calcio.menu;

import com.google.gson.Gson;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.menu.DinamicMenuBean;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuManager {

    private static MenuManager instance;

    /**
     * Lazily created single shared instance; the class holds no other state.
     */
    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    public void saveMenuItem() {
        Gson gson = new Gson();
        // Each list is written only when present, so a null list leaves its earlier stored value
        // in place.
        if (Data.getConfig(SATApplication.getContext()) != null && Data.getConfig(SATApplication.getContext()).getDynamicMenu() != null) {
            if (Data.getConfig(SATApplication.getContext()).getDynamicMenu().getMenuItemListSub() != null) {
                String menuItems_subscribed = gson.toJson(Data.getConfig(SATApplication.getContext()).getDynamicMenu().getMenuItemListSub());
                Preferences.setString(SATApplication.getContext(), PREFS.A_MENU_SUBS, menuItems_subscribed);
            }

            if (Data.getConfig(SATApplication.getContext()).getDynamicMenu().getMenuItemListUnsub() != null) {
                String menuItems_unsubscribed = gson.toJson(Data.getConfig(SATApplication.getContext()).getDynamicMenu().getMenuItemListUnsub());
                Preferences.setString(SATApplication.getContext(), PREFS.A_MENU_UNSUBS, menuItems_unsubscribed);
            }

        }

    }

    public ArrayList<DinamicMenuBean> getMenuItem(boolean isUserSubscribed) {
        Gson gson = new Gson();
        String menuItems_st = "";
        if (isUserSubscribed) {
            menuItems_st = Preferences.getString(SATApplication.getContext(), PREFS.A_MENU_SUBS, "");
        } else {
            menuItems_st = Preferences.getString(SATApplication.getContext(), PREFS.A_MENU_UNSUBS, "");
        }
        ArrayList<DinamicMenuBean> menuItems = new ArrayList<>();

        // Nothing stored yields an empty list rather than null. The parsed array is copied into a
        // new ArrayList, so callers can add or remove items.
        if (!menuItems_st.isEmpty()) {
            DinamicMenuBean[] mCrashArray = (DinamicMenuBean[]) gson.fromJson(menuItems_st, DinamicMenuBean[].class);
            menuItems = new ArrayList(Arrays.asList(mCrashArray));

        }
        return menuItems;
    }
}
