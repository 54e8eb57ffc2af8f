/*
 * Models a two-level menu: a list of Menu entries, each with title, idMenu and Submenu leaves
 * holding only title and idMenu; both nested types fix their fields in their constructors and have
 * no setters.
 */
package it.ixdevex.calcio.Bean.menu;

import java.util.List;

public class DynamicMenuBeanNew {
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }

    public static class Menu{
        private final String title;
        private final String idMenu;
        private final List<Submenu> submenu;

        /**
         * Keeps the given submenu list reference as is, so later changes by the caller show
         * through getSubmenu.
         */
        public Menu(String title, String idMenu, List<Submenu> submenu) {
            this.title = title;
            this.idMenu = idMenu;
            this.submenu = submenu;
        }

        public String getTitle() {
            return title;
        }

        public String getIdMenu() {
            return idMenu;
        }

        public List<Submenu> getSubmenu() {
            return submenu;
        }

        public static class Submenu{
            private final String title;
            private final String idMenu;

            public Submenu(String title, String idMenu) {
                this.title = title;
                this.idMenu = idMenu;
            }

            public String getTitle() {
                return title;
            }

            public String getIdMenu() {
                return idMenu;
            }
        }
    }
}
