package it.ixdevex.calcio.fragment.video;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide bus for video events. init must run before getEventBus, and later init calls keep
 * the first bus.
 */
public class VideoEventBus {
    private static EventBus eventBus;

    private VideoEventBus(){}

    public static void init() {
        if (eventBus == null) {
            // Posts with no subscriber are dropped quietly instead of producing a
            // NoSubscriberEvent.
            eventBus = EventBus.builder().sendNoSubscriberEvent(false).build();
        }
    }

    public static EventBus getEventBus() {
        if (eventBus == null) {
            throw new RuntimeException(VideoEventBus.class.getName() + " must be initialized!");
        }

        return eventBus;
    }
}
