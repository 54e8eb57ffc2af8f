/*
 * Keeps the ids of purchased matches as one comma-separated string in preferences and reads them
 * back as a set. addMatchToBuyedList merges a new id in and rewrites the whole string.
 * getMatchesBuyed splits the string again.
 */
package it.ixdevex.calcio.cacheMatchBuyed;

import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CacheMatchesManager {

    private static CacheMatchesManager instance;
    private final String separator = ",";
    public String matchIdPayPerView = null;

    private CacheMatchesManager() {
    }

    public static CacheMatchesManager get() {
        if (instance == null) {
            instance = new CacheMatchesManager();
        }
        return instance;
    }


    public   Set<String> getMatchesBuyed() {

       String str= Preferences.getString(SATApplication.getContext(), PREFS.A_MATCHES_BUYED,"");

        List<String> items = Arrays.asList(str.split(separator));

       return new HashSet<>(items);


    }


    public void addMatchToBuyedList( String matchId) {

        String matchesBuyed = Preferences.getString(SATApplication.getContext(), PREFS.A_MATCHES_BUYED, "").trim();

        Set<String> elenco;

        // An empty stored value gives an empty set here; splitting it would give one empty entry.
        if (matchesBuyed.isEmpty())
            elenco = new HashSet<>();
        else elenco = new HashSet<>(Arrays.asList(matchesBuyed.split(separator)));

        if (!elenco.contains(matchId)) {
            elenco.add(matchId);

            ArrayList<String> result = new ArrayList<>(elenco);

            // Builds the stored string from the list's text form. For example, ids 12 and 7 print
            // as "[12, 7]" and are stored as "12,7". The order follows the HashSet, so insertion
            // order is not kept.
            Preferences.setString(SATApplication.getContext(), PREFS.A_MATCHES_BUYED, result.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }


    }


}
