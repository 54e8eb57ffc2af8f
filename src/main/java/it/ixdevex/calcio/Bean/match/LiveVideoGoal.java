/*
 * Carousel item for a goal video. It wraps the LiveMatchDetail given at construction, returns it
 * unchanged from getLiveMatchDetail and reports MATCH_DETAIL_VIDEO_GOAL.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class LiveVideoGoal implements Carouselable {

	private LiveMatchDetail liveMatchDetail;

	public LiveVideoGoal(LiveMatchDetail detail) {
		super();
		this.liveMatchDetail = detail;
	}

	public LiveMatchDetail getLiveMatchDetail() {
		return liveMatchDetail;
	}

	@Override
	public CAROUSEL_TYPE getCarouselType() {
		return CAROUSEL_TYPE.MATCH_DETAIL_VIDEO_GOAL;
	}

	@Override
	public void setType(String id) {

	}

}
