package it.ixdevex.calcio.Bean.twitterpage;

import it.ixdevex.calcio.Bean.carousel.CarouselItem;

/**
 * An entry of the Twitter list; the app builds ad slots of it, typed by carousel type name.
 */
public class TwitterPage extends CarouselItem {
}
