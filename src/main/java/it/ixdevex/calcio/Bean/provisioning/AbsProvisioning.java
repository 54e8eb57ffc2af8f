package it.ixdevex.calcio.Bean.provisioning;

/**
 * Base of the provisioning replies: every reply carries an outcome ("ok" on success) and, on
 * failure, an error code that keys the configured provisioning error messages.
 */
public abstract class AbsProvisioning {

    private String outcome;
    private String errorCode;

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getErrorCode() {
        return errorCode;
    }

}
