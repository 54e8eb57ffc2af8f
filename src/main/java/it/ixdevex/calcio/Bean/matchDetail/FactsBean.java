/*
 * Holds a titled list of fact strings, exposed only through getters; either value may be null.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import java.util.List;

public class FactsBean {
    private String       title;
    private List<String> itemFacts;

    public String getTitle() {
        return title;
    }

    public List<String> getItemFacts() {
        return itemFacts;
    }
}
