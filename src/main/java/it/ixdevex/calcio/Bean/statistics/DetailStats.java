package it.ixdevex.calcio.Bean.statistics;

/**
 * One labelled statistic value, e.g. label "Gol" and value "12". Both stay null until parsed.
 */
public class DetailStats {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
