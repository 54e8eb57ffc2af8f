/*
 * Holds one shared EventBus for the social screen: init builds it once, with no NoSubscriberEvent
 * posting, and later calls are ignored. getEventBus throws until init has run.
 */
package it.ixdevex.calcio.fragment.social;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton pattern implementation for EventBus
 */
public class SocialEventBus {

    private static EventBus eventBus;

    private SocialEventBus() {
    }

    public static void init() {
        if (eventBus == null) {
            eventBus = EventBus
                    .builder()
                    .sendNoSubscriberEvent(false)
                    .build();
        }
    }

    public static EventBus getEventBus() {
        if (eventBus == null) {
            throw new RuntimeException(SocialEventBus.class.getName() + " must be initialized!");
        }
        return eventBus;
    }

}
