package it.ixdevex.calcio.Bean.match;

import java.util.Date;

/**
 * A matchday of the calendar picker: id (the day number put in feed URLs), name and date.
 */
public class MatchSchedules {
    private String id;
    private String name;
    private Date date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }
}
