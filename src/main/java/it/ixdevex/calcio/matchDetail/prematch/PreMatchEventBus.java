/*
 * Lazily created, process-wide EventBus for pre-match events. init must run before getEventBus,
 * which throws otherwise; repeated init calls keep the first bus.
 */
package it.ixdevex.calcio.matchDetail.prematch;

import org.greenrobot.eventbus.EventBus;

public class PreMatchEventBus {

    private static EventBus eventBus;

    private PreMatchEventBus() {
    }

    public static void init() {
        if (eventBus == null) {
            // With this setting, no NoSubscriberEvent is posted when an event finds no subscriber.
            eventBus = EventBus.builder().sendNoSubscriberEvent(false).build();
        }
    }

    public static EventBus getEventBus() {
        if (eventBus == null) {
            throw new RuntimeException(PreMatchEventBus.class.getName() + " must be initialized!");
        }
        return eventBus;
    }

}
