package it.ixdevex.calcio.menu.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds a separate EventBus for user status changes, apart from the default one.
 */
public class ChangeStatusEventBus {

	private static EventBus bus;

	private ChangeStatusEventBus() {
	}

	/**
	 * Idempotent. Must run before any getEventBus call, or that call throws.
	 */
	public static void init() {
		if (bus == null)
			bus = EventBus.builder().sendNoSubscriberEvent(false).build();
	}

	public static EventBus getEventBus() {
		if (bus == null) {
			throw new RuntimeException(ChangeStatusEventBus.class.getName() + " must be initialized!");
		}
		return bus;
	}
}
