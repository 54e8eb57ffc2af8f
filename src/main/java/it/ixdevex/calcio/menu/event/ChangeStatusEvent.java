package it.ixdevex.calcio.menu.event;

/**
 * Posted on ChangeStatusEventBus when the user's subscription status has been read again, so the
 * drawer rebuilds its menu.
 */
public class ChangeStatusEvent {
}
