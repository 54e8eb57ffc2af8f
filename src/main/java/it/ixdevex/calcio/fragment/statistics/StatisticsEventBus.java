/*
 * Keeps one process-wide EventBus in a static field; callers must call init() before
 * getEventBus(), which otherwise throws.
 */
package it.ixdevex.calcio.fragment.statistics;

import org.greenrobot.eventbus.EventBus;

/**
 * Event BUS dedicato, da inizializzare con init() prima dell'uso
 */
public class StatisticsEventBus {
    private static EventBus bus;

    private StatisticsEventBus(){}

    public static void init(){
        if(bus == null){
            // Events that reach no subscriber are dropped without posting a NoSubscriberEvent;
            // repeated init() calls keep this bus.
            bus = EventBus.builder().sendNoSubscriberEvent(false).build();
        }
    }

    public static EventBus getEventBus(){
        if(bus == null){
            throw new RuntimeException(StatisticsEventBus.class.getName() + " must be initialized!");
        }
        return bus;
    }

}
