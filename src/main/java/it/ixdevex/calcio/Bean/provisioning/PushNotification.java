/*
 * Collects the match data of one push message through setters, then turns a text template into the
 * shown notification text by replacing four placeholders with the team names and scores. The team
 * ids and optaId are stored alongside, but only optaId can be read back here.
 */
package it.ixdevex.calcio.Bean.provisioning;

/**
 * Match data of a push message, filled from the message extras.
 */
public class PushNotification {

    private String optaId;
    private String homeTeamId;
    private String homeTeamName;
    private String homeTeamScore;
    private String awayTeamId;
    private String awayTeamName;
    private String awayTeamScore;

    /**
     * Fills the {HOME_TEAM}, {HOME_SCORE}, {AWAY_SCORE} and {AWAY_TEAM} placeholders of the
     * template; a value the message did not carry becomes "".
     */
    public String getNotificationText(String template) {
        // Each replace swaps every occurrence, so a placeholder used twice is filled twice. For
        // example, "{HOME_TEAM} {HOME_SCORE}-{AWAY_SCORE} {AWAY_TEAM}" with Lions, 2, 1, Bears
        // gives "Lions 2-1 Bears". A null template throws.
        return template.replace("{HOME_TEAM}", homeTeamName != null ? homeTeamName : "")
                .replace("{HOME_SCORE}", homeTeamScore != null ? homeTeamScore : "")
                .replace("{AWAY_SCORE}", awayTeamScore != null ? awayTeamScore : "")
                .replace("{AWAY_TEAM}", awayTeamName != null ? awayTeamName : "");
    }

    public String getOptaId() {
        return optaId;
    }

    public void setOptaId(String optaId) {
        this.optaId = optaId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

}
