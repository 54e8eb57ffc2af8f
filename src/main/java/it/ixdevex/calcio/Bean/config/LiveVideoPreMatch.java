/*
 * Holds a status URL, popup titles and descriptions, OK and cancel labels, and two minute counts,
 * each with a getter and a setter. Every String field starts as an empty string, so its getter
 * returns "" rather than null unless a setter stores null. Both ints default to 0.
 */
package it.ixdevex.calcio.Bean.config;

public class LiveVideoPreMatch  {

    /**
     * The empty-string defaults mean a String getter returns a value callers can test with
     * isEmpty() or concatenate without a null check, even when nothing was set.
     */
    private String advPreMatchStatusURL = "";
    private String advPreMatchPopupTitle = "";
    private String advPreMatchPopupDescr = "";
    /**
     * The End title and description form a second pair alongside the Popup title and description
     * above. They are stored and returned independently.
     */
    private String advPreMatchEndPopupTitle = "";
    private String advPreMatchEndPopupDescr = "";
    private String advPreMatchPopupOKLabel = "";
    private String advPreMatchPopupCancelLabel = "";
    /**
     * Minute values default to 0. The setters apply no lower bound, so 0 or a negative number is
     * stored unchanged.
     */
    private int advPreMatchStatusPollingMinutes;
    private int advPreMatchPopupPeriodMinutes;

    public String getAdvPreMatchPopupTitle() {
        return advPreMatchPopupTitle;
    }

    public void setAdvPreMatchPopupTitle(String advPreMatchPopupTitle) {
        this.advPreMatchPopupTitle = advPreMatchPopupTitle;
    }

    public String getAdvPreMatchPopupDescr() {
        return advPreMatchPopupDescr;
    }

    public void setAdvPreMatchPopupDescr(String advPreMatchPopupDescr) {
        this.advPreMatchPopupDescr = advPreMatchPopupDescr;
    }

    public String getAdvPreMatchEndPopupTitle() {
        return advPreMatchEndPopupTitle;
    }

    public void setAdvPreMatchEndPopupTitle(String advPreMatchEndPopupTitle) {
        this.advPreMatchEndPopupTitle = advPreMatchEndPopupTitle;
    }

    public String getAdvPreMatchEndPopupDescr() {
        return advPreMatchEndPopupDescr;
    }

    public void setAdvPreMatchEndPopupDescr(String advPreMatchEndPopupDescr) {
        this.advPreMatchEndPopupDescr = advPreMatchEndPopupDescr;
    }

    public int getAdvPreMatchStatusPollingMinutes() {
        return advPreMatchStatusPollingMinutes;
    }

    public void setAdvPreMatchStatusPollingMinutes(int advPreMatchStatusPollingMinutes) {
        this.advPreMatchStatusPollingMinutes = advPreMatchStatusPollingMinutes;
    }

    public int getAdvPreMatchPopupPeriodMinutes() {
        return advPreMatchPopupPeriodMinutes;
    }

    public void setAdvPreMatchPopupPeriodMinutes(int advPreMatchPopupPeriodMinutes) {
        this.advPreMatchPopupPeriodMinutes = advPreMatchPopupPeriodMinutes;
    }

    public String getAdvPreMatchStatusURL() {
        return advPreMatchStatusURL;
    }

    public void setAdvPreMatchStatusURL(String advPreMatchStatusURL) {
        this.advPreMatchStatusURL = advPreMatchStatusURL;
    }

    public String getAdvPreMatchPopupOKLabel() {
        return advPreMatchPopupOKLabel;
    }

    public void setAdvPreMatchPopupOKLabel(String advPreMatchPopupOKLabel) {
        this.advPreMatchPopupOKLabel = advPreMatchPopupOKLabel;
    }

    public String getAdvPreMatchPopupCancelLabel() {
        return advPreMatchPopupCancelLabel;
    }

    public void setAdvPreMatchPopupCancelLabel(String advPreMatchPopupCancelLabel) {
        this.advPreMatchPopupCancelLabel = advPreMatchPopupCancelLabel;
    }

}
