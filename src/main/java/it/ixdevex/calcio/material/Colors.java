/*
 * Mutable holder of Android resource ids for one section's theme. MaterialManager.init fills it
 * and Materializer reads it. Every field except selectableItemBackground holds a color resource
 * id; that field holds a drawable id. A value of 0 means the named resource was not found, because
 * getIdentifier returns 0 on a miss.
 */
package it.ixdevex.calcio.material;

public class Colors {

    /**
     * Each color id comes from a resource named with the section name followed by a suffix, for
     * example <section>_action_bar.
     */
    private int actionBar;
    private int systemBar;
    private int navigationBar;
    /**
     * Loaded from the <section>_refresh_background color, not from <section>_refresh.
     */
    private int refresh;
    private int navigationDrawer;
    private int floatingActionButton;
    private int tabBackground;
    private int bannerMask;
    private int list;
    /**
     * Drawable id resolved from selectable_item_background_<section>, with the section as a suffix
     * rather than a prefix. Materializer passes it to ContextCompat.getDrawable.
     */
    private int selectableItemBackground;
    private int edgeEffect;

    /**
     * Getters return 0 for any field that was never set or whose resource lookup missed.
     */
    public int getActionBar() {
        return actionBar;
    }

    public void setActionBar(int actionBar) {
        this.actionBar = actionBar;
    }

    public int getSystemBar() {
        return systemBar;
    }

    public void setSystemBar(int systemBar) {
        this.systemBar = systemBar;
    }

    public int getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(int navigationBar) {
        this.navigationBar = navigationBar;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public int getNavigationDrawer() {
        return navigationDrawer;
    }

    public void setNavigationDrawer(int navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    public int getFloatingActionButton() {
        return floatingActionButton;
    }

    public void setFloatingActionButton(int floatingActionButton) {
        this.floatingActionButton = floatingActionButton;
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public void setTabBackground(int tabBackground) {
        this.tabBackground = tabBackground;
    }

    public int getBannerMask() {
        return bannerMask;
    }

    public void setBannerMask(int bannerMask) {
        this.bannerMask = bannerMask;
    }

    public int getList() {
        return list;
    }

    public void setList(int list) {
        this.list = list;
    }

    public int getSelectableItemBackground() {
        return selectableItemBackground;
    }

    public void setSelectableItemBackground(int selectableItemBackground) {
        this.selectableItemBackground = selectableItemBackground;
    }

    public int getEdgeEffect() {
        return edgeEffect;
    }

    public void setEdgeEffect(int edgeEffect) {
        this.edgeEffect = edgeEffect;
    }
}
