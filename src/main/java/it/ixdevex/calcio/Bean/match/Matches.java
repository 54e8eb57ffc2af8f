/*
 * Summary of one match: the match day, team names and ids, scores and penalty scores, status, date
 * and title, plus flags for available data, the result, audio and pre-match data. It extends
 * UpdateBean and is the base that LiveMatchDetail builds on, so fields added here also appear on
 * every live detail. Numbers use Integer rather than int, so a missing score or match day stays
 * null instead of reading as 0.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.Date;

public class Matches extends UpdateBean {

    /**
     * The match day id and the match day number are kept apart; neither is derived from the other
     * here.
     */
    private Integer matchDayId;
    private Integer matchDayNumber;
    /**
     * The opta-named ids sit next to the plain team ids below; the class keeps both and never maps
     * one to the other.
     */
    private String optaId;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamOptaId;
    private String awayTeamOptaId;
    private String homeTeamId;
    private String awayTeamId;
    /**
     * Regular score per side, with penalty scores kept separately. For example, a 1-1 draw won 4-3
     * on penalties would be stored as homeTeamScore 1 and homeTeamPenaltiesScore 4.
     */
    private Integer homeTeamScore;
    private Integer awayTeamScore;
    /**
     * These flags default to false until set, so a new object reports that neither data nor a
     * result is available.
     */
    private boolean availableData;
    private boolean availableResult;
    /**
     * Status as a raw string; LiveMatchDetail adds its own matchStatus and simpleMatchStatus
     * beside it.
     */
    private String status;
    /**
     * A mutable Date stored and returned by reference, so changing the returned object changes
     * this match.
     */
    private Date date;
    private String title;
    private boolean audioLiveAvailable;
    private boolean audiocommentary;
    /**
     * Null when no penalty score was set, which differs from a score of 0.
     */
    private Integer homeTeamPenaltiesScore;
    private Integer awayTeamPenaltiesScore;
    /**
     * Readable only; this class declares no setter for it.
     */
    private boolean preMatchAvailableData;

    public boolean isPreMatchAvailableData() {
        return preMatchAvailableData;
    }

    public Integer getHomeTeamPenaltiesScore() {
        return homeTeamPenaltiesScore;
    }

    public void setHomeTeamPenaltiesScore(Integer homeTeamPenaltiesScore) {
        this.homeTeamPenaltiesScore = homeTeamPenaltiesScore;
    }

    public Integer getAwayTeamPenaltiesScore() {
        return awayTeamPenaltiesScore;
    }

    public void setAwayTeamPenaltiesScore(Integer awayTeamPenaltiesScore) {
        this.awayTeamPenaltiesScore = awayTeamPenaltiesScore;
    }

    public String getOptaId() {
        return optaId;
    }

    public void setOptaId(String optaId) {
        this.optaId = optaId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamOptaId() {
        return homeTeamOptaId;
    }

    public void setHomeTeamOptaId(String homeTeamOptaId) {
        this.homeTeamOptaId = homeTeamOptaId;
    }

    public Integer getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(Integer homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamOptaId() {
        return awayTeamOptaId;
    }

    public void setAwayTeamOptaId(String awayTeamOptaId) {
        this.awayTeamOptaId = awayTeamOptaId;
    }

    public Integer getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(Integer awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public Integer getMatchDayId() {
        return matchDayId;
    }

    public void setMatchDayId(Integer matchDayId) {
        this.matchDayId = matchDayId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getMatchDayNumber() {
        return matchDayNumber;
    }

    public void setMatchDayNumber(Integer matchDayNumber) {
        this.matchDayNumber = matchDayNumber;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public boolean isAvailableResult() {
        return availableResult;
    }

    public void setAvailableResult(boolean availableResult) {
        this.availableResult = availableResult;
    }

    public boolean isAvailableData() {
        return availableData;
    }

    public void setAvailableData(boolean availableData) {
        this.availableData = availableData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAudioLiveAvailable() {
        return audioLiveAvailable;
    }

    public void setAudioLiveAvailable(boolean audioLiveAvailable) {
        this.audioLiveAvailable = audioLiveAvailable;
    }

    public boolean isAudiocommentary() {
        return audiocommentary;
    }

    public void setAudiocommentary(boolean audiocommentary) {
        this.audiocommentary = audiocommentary;
    }
}
