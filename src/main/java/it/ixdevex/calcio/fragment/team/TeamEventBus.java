/*
 * Keeps one shared EventBus. The first init() builds it and later calls reuse it. getEventBus()
 * throws a RuntimeException until init() has run. Events that nobody subscribes to post no
 * NoSubscriberEvent.
 */
package it.ixdevex.calcio.fragment.team;

import org.greenrobot.eventbus.EventBus;

public class TeamEventBus {

    private static EventBus eventBus;

    private TeamEventBus(){}

    public static void init(){
        if(eventBus == null){
            eventBus= EventBus.builder()
                    .sendNoSubscriberEvent(false)
                    .build();
        }
    }

    public static EventBus getEventBus(){
        if(null == eventBus){
            throw new RuntimeException(TeamEventBus.class.getName()
                    + " must be initialized!");
        }
        return eventBus;
    }
}
