/*
 * Carousel item for the live button. It wraps the LiveMatchDetail passed to its constructor and
 * reports MATCH_DETAIL_LIVE_BUTTON.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class LiveButton extends LiveMatchDetail implements Carouselable {

	private LiveMatchDetail liveMatchDetail;

	public LiveButton(LiveMatchDetail detail) {
		super();
		this.liveMatchDetail = detail;
	}

	/**
	 * Returns the wrapped detail, not this object. The constructor leaves this object's own
	 * inherited fields at their defaults.
	 */
	public LiveMatchDetail getLiveMatchDetail() {
		return liveMatchDetail;
	}

	@Override
	public CAROUSEL_TYPE getCarouselType() {
		return CAROUSEL_TYPE.MATCH_DETAIL_LIVE_BUTTON;
	}

	@Override
	public void setType(String id) {

	}

	
	
}
