/*
 * Holds one shared EventBus for match detail events, built lazily by init. getEventBus throws a
 * RuntimeException until init has run, and later init calls keep the existing bus. No event is
 * posted when a message has no subscriber.
 */
package it.ixdevex.calcio.matchDetail;

import org.greenrobot.eventbus.EventBus;

public class MatchDetailEventBus {

    private static EventBus eventBus;

    private MatchDetailEventBus() {
    }

    public static void init() {
        if (eventBus == null)
            eventBus = EventBus.builder().sendNoSubscriberEvent(false).build();
    }

    public static EventBus getEventBus() {
        if (eventBus != null) {
            return eventBus;
        } else {
            throw new RuntimeException(MatchDetailEventBus.class.getName() + " must be initialized!");

        }
    }
}
