/*
 * Carousel item for the live score. It wraps the LiveMatchDetail given at construction, exposes it
 * through getMatchLiveScoreDetail and reports MATCH_DETAIL_LIVE_SCORE.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class MatchLiveScoreGoal implements Carouselable {

	private LiveMatchDetail matchLiveScoreDetail;

	public MatchLiveScoreGoal(LiveMatchDetail detail) {
		super();
		this.matchLiveScoreDetail = detail;
	}

	public LiveMatchDetail getMatchLiveScoreDetail() {
		return matchLiveScoreDetail;
	}

	@Override
	public CAROUSEL_TYPE getCarouselType() {
		return CAROUSEL_TYPE.MATCH_DETAIL_LIVE_SCORE;
	}

	@Override
	public void setType(String id) {

	}

}
