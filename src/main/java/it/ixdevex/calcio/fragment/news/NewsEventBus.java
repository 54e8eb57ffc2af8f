/*
 * Holds one shared EventBus for news events; init() must run before getEventBus(), which otherwise
 * throws RuntimeException.
 */
package it.ixdevex.calcio.fragment.news;

import org.greenrobot.eventbus.EventBus;

public class NewsEventBus {

	private static EventBus bus;

	private NewsEventBus() {
	}

	public static void init() {
		if (bus == null)
			bus = EventBus.builder().sendNoSubscriberEvent(false).build();
	}

	public static EventBus getEventBus() {
		if (bus == null) {
			throw new RuntimeException(NewsEventBus.class.getName() + " must be initialized!");
		}
		return bus;
	}
}
