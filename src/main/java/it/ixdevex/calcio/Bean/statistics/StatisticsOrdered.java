package it.ixdevex.calcio.Bean.statistics;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.List;

/**
 * One titled section of the match statistics with its rows in display order.
 */
public class StatisticsOrdered {

    private String title;
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One statistic of the match: its name and the home and away values as text, e.g. "6" and
     * "4". Its type is fixed, so setType is ignored.
     */
    public static class Item implements Carouselable {

        private String name;
        private String homeResult;
        private String awayResult;

        public String getName() {
            return name;
        }

        public String getHomeResult() {
            return homeResult;
        }

        public String getAwayResult() {
            return awayResult;
        }

        @Override
        public void setType(String type) {

        }

        @Override
        public CAROUSEL_TYPE getCarouselType() {
            return CAROUSEL_TYPE.MATCH_DETAIL_STATS;
        }
    }
}
