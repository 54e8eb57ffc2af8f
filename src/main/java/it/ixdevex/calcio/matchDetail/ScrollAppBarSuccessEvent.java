/*
 * An event carrying a single app bar visibility flag, fixed at construction. toString prints it as
 * ScrollAppBarSuccessEvent{isAppBarVisible=...}.
 */
package it.ixdevex.calcio.matchDetail;

public class ScrollAppBarSuccessEvent {

    private boolean appBarVisible;

    public ScrollAppBarSuccessEvent(boolean appBarVisible) {
        this.appBarVisible = appBarVisible;
    }

    public boolean isAppBarVisible() {
        return appBarVisible;
    }

    @Override
    public String toString() {
        return "ScrollAppBarSuccessEvent{" +
                "isAppBarVisible=" + appBarVisible +
                '}';
    }
}
