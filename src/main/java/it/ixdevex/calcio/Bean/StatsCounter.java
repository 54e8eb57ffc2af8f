package it.ixdevex.calcio.Bean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Class use to calculate the time between two event.
 * The Event are defined in {@link it.ixdevex.calcio.Bean.StatsUtil.EVENTS}
 */
public class StatsCounter {
    private static StatsCounter counter;
    private Map<StatsUtil.EVENTS, Long> startEventDates;
    private Map<StatsUtil.EVENTS, Long> endEventDates;

    /**
     * Class Constructor
     */
    private StatsCounter() {
        this.startEventDates = new HashMap<StatsUtil.EVENTS, Long>();
        this.endEventDates = new HashMap<StatsUtil.EVENTS, Long>();
    }

    /**
     * Returns a {@link StatsCounter} object implementing singleton pattern
     *
     * @return {@link StatsCounter}
     */
    public static synchronized StatsCounter getCounter() {
        if (counter == null) {
            counter = new StatsCounter();
        }
        return counter;
    }

    /**
     * Insert the time when an event starts
     * @param events
     */
    public void insertStart(StatsUtil.EVENTS events) {
        this.startEventDates.put(events, (new Date()).getTime());
    }

    /**
     * Insert the time when an event ends
     * @param events
     */
    public void insertEnd(StatsUtil.EVENTS events) {
        this.endEventDates.put(events, (new Date()).getTime());
    }

    /**
     * cancel the values associated with an event
     * @param events
     */
    public void cancel(StatsUtil.EVENTS events) {
        this.startEventDates.remove(events);
        this.endEventDates.remove(events);
    }

    /**
     * Returns the value of time difference between the end and the start of an event.
     * @param events
     * @return
     */
    public String getDuration(StatsUtil.EVENTS events) {
        return (this.startEventDates.containsKey(events) && this.endEventDates.containsKey(events)) ? Long.toString(this.endEventDates.get(events) - this.startEventDates.get(events)) : null;
    }
}
