/*
 * Payload-free class: instances carry no state, so only their type tells them apart.
 */
package it.ixdevex.calcio.matchDetail.event;

public class ErrorEvent {

    public ErrorEvent() {
    }
}
