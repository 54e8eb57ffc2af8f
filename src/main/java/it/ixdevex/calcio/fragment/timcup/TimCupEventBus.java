/*
 * Keeps one shared EventBus for this package. init() builds it once and repeated calls keep it.
 * getEventBus() throws a RuntimeException before the first init(). No NoSubscriberEvent is posted
 * for unhandled events.
 */
package it.ixdevex.calcio.fragment.timcup;

import org.greenrobot.eventbus.EventBus;

public class TimCupEventBus {

    private static EventBus eventBus;

    private TimCupEventBus(){}

    public static void init(){
        if(eventBus == null){
            eventBus= EventBus.builder()
                    .sendNoSubscriberEvent(false)
                    .build();
        }
    }

    public static EventBus getEventBus(){
        if(null == eventBus){
            throw new RuntimeException(TimCupEventBus.class.getName()
                    + " must be initialized!");
        }
        return eventBus;
    }
}
