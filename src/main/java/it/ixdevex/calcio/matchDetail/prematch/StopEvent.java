/*
 * Empty signal posted by PreMatchReceiver when the pre-match ends, the fetch fails or config is
 * missing.
 */
package it.ixdevex.calcio.matchDetail.prematch;

public class StopEvent {

    public StopEvent() {
    }
}
