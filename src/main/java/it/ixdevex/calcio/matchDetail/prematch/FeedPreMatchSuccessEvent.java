/*
 * Wraps one PreMatchStatus. PreMatchReceiver posts it on PreMatchEventBus once its poll counter
 * reaches the configured popup period.
 */
package it.ixdevex.calcio.matchDetail.prematch;

import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;

public class FeedPreMatchSuccessEvent {

    private PreMatchStatus preMatchStatus;

    public FeedPreMatchSuccessEvent(PreMatchStatus preMatchStatus) {
        this.preMatchStatus = preMatchStatus;
    }

    public PreMatchStatus getPreMatchStatus() {
        return preMatchStatus;
    }

    @Override
    public String toString() {
        return "FeedHomeSuccessEvent{" + "homeBean=" + preMatchStatus + '}';
    }
}
