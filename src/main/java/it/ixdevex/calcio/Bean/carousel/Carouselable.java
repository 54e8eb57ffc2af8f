/*
 * Carousel entries take their type as a string and report it as CAROUSEL_TYPE.
 */
package it.ixdevex.calcio.Bean.carousel;

import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public interface Carouselable{

	public void setType(String type);
	public CAROUSEL_TYPE getCarouselType();
}
