/*
 * Singleton holding the id of the pay-per-view match being bought. The id is set directly or
 * derived from a purchased product. A product with a single match yields that match's id, and one
 * with several matches yields the PACK marker.
 */
package it.ixdevex.calcio.cacheMatchBuyed;

import it.ixdevex.calcio.Bean.provisioning.Match;
import it.ixdevex.calcio.Bean.provisioning.Product;

public class PayPerViewManager {

    private static PayPerViewManager instance;

    public String matchIdPayPerView = null;

    public static final String PACK = "pacchetto";

    private PayPerViewManager() {
    }


    public static PayPerViewManager get() {
        if (instance == null) {
            instance = new PayPerViewManager();
        }
        return instance;
    }


    public String getMatchIdPayPerView() {
        return matchIdPayPerView;
    }

    public void setMatchIdPayPerView(String matchIdPayPerView) {
        this.matchIdPayPerView = matchIdPayPerView;
    }

    /**
     * Il metodo si comporta in maniera diversa se il prodotto aquistato e' una partita o una serie
     */
    public void setMatchIdPayPerViewByProduct(Product product) {


        // A null product, missing attributes or match list, or an empty list leaves the current
        // value unchanged.
        if (product != null && product.getAttributes() != null && product.getAttributes().getMatches() != null) {
            if (product.getAttributes().getMatches().size() == 1) {
                // Each element is cast to Match, so the list must hold Match objects.
                String matchId = ((Match) product.getAttributes().getMatches().get(0)).getMatchId();
                setMatchIdPayPerView(matchId);
            } else if (product.getAttributes().getMatches().size() > 1) {
                setMatchIdPayPerView(PACK);
            }
        }

    }


}
