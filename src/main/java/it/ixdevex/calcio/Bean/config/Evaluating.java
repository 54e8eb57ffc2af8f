/*
 * Holds two access-count thresholds and two boolean flags, each with a getter and a setter. Every
 * value defaults to 0 or false until it is set.
 */
package it.ixdevex.calcio.Bean.config;

public class Evaluating {

    /**
     * Counts default to 0, so an unset threshold reads as zero rather than as absent. The setters
     * accept any int unchanged.
     */
    private int minAccessesToShowEvaluatingDialog;
    private boolean repeatingCount;
    private boolean showInProfile;
    private int minAccessesToShowEvaluatingInProfile;

    public int getMinAccessesToShowEvaluatingDialog() {
        return minAccessesToShowEvaluatingDialog;
    }

    public void setMinAccessesToShowEvaluatingDialog(int minAccessesToShowEvaluatingDialog) {
        this.minAccessesToShowEvaluatingDialog = minAccessesToShowEvaluatingDialog;
    }

    public boolean isRepeatingCount() {
        return repeatingCount;
    }

    public void setRepeatingCount(boolean repeatingCount) {
        this.repeatingCount = repeatingCount;
    }

    /**
     * Reads the showInProfile flag. Unlike isRepeatingCount it has no is prefix, so callers must
     * use this exact name.
     */
    public boolean showInProfile() {
        return showInProfile;
    }

    public void setShowInProfile(boolean showInProfile) {
        this.showInProfile = showInProfile;
    }

    public int getMinAccessesToShowEvaluatingInProfile() {
        return minAccessesToShowEvaluatingInProfile;
    }

    public void setMinAccessesToShowEvaluatingInProfile(int minAccessesToShowEvaluatingInProfile) {
        this.minAccessesToShowEvaluatingInProfile = minAccessesToShowEvaluatingInProfile;
    }
}
