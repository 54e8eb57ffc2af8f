/*
 * Holds one shared EventBus for app bar scroll events, created lazily by init. getEventBus throws
 * a RuntimeException before init, and repeated init calls keep the first bus.
 */
package it.ixdevex.calcio.matchDetail;

import org.greenrobot.eventbus.EventBus;

public class ScrollAppBarEventBus {

    private static EventBus eventBus;

    private ScrollAppBarEventBus() {
    }

    public static void init() {
        if (eventBus == null)
            eventBus = EventBus.builder().sendNoSubscriberEvent(false).build();
    }

    public static EventBus getEventBus() {
        if (eventBus != null) {
            return eventBus;
        } else {
            throw new RuntimeException(ScrollAppBarEventBus.class.getName() + " must be initialized!");

        }
    }
}
