/*
 * Describes one pay-per-view match with four text fields that are only read after parsing. Nothing
 * here parses matchDatetime, so callers turn the string into a date themselves.
 */
package it.ixdevex.calcio.Bean.provisioning;

/**
 * A match sold by a pay-per-view product. matchDatetime is "yyyy-MM-dd'T'HH:mm:ss" without zone.
 */
public class Match {

    private String matchId;
    private String homeTeam;
    private String awayTeam;
    private String matchDatetime;

    public String getMatchId() {
        return matchId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getMatchDatetime() {
        return matchDatetime;
    }

    @Override
    public String toString() {
        // Prints every field, including the raw datetime string, for logging.
        return "Match{" +
                "matchId='" + matchId + '\'' +
                ", homeTeam='" + homeTeam + '\'' +
                ", awayTeam='" + awayTeam + '\'' +
                ", matchDatetime='" + matchDatetime + '\'' +
                '}';
    }

}
