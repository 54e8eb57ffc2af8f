/*
 * Keeps one process-wide EventBus in a static field; callers must call init() before
 * getEventBus(), which otherwise throws.
 */
package it.ixdevex.calcio.fragment.statisticheTablet;

import org.greenrobot.eventbus.EventBus;

/**
 * Event BUS dedicato, da inizializzare con init() prima dell'uso
 */
public class StatisticheTabletEventBus {
    private static EventBus bus;

    private StatisticheTabletEventBus(){}

    public static void init(){
        if(bus == null){
            // Events that reach no subscriber are dropped without posting a NoSubscriberEvent, and
            // later init() calls keep this bus.
            bus = EventBus.builder().sendNoSubscriberEvent(false).build();
        }
    }

    public static EventBus getEventBus(){
        if(bus == null){
            throw new RuntimeException(StatisticheTabletEventBus.class.getName() + " must be initialized!");
        }
        return bus;
    }

}
