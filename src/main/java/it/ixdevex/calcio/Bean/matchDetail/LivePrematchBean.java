/*
 * Groups the pre-match sections for one match into one read-only object. These are the
 * presentation video, injured players, disqualified players (shaped as UnavailablePlayersBean),
 * probable line-ups, season trend, facts and earlier meetings. Each getter returns its section as
 * stored, so a missing section comes back as null and callers must check each one.
 */
package it.ixdevex.calcio.Bean.matchDetail;

public class LivePrematchBean {

    private VideoMatchPresentationBean videoMatchPresentation;
    private InjuredPlayersBean         injuredPlayers;
    private UnavailablePlayersBean     disqualifiedPlayers;
    private ProbablyLineUpBean         potentialLineup;
    private TrendBean                  trendSeason;
    private FactsBean                  facts;
    private OldMatchesBean             oldMatches;

    public VideoMatchPresentationBean getVideoMatchPresentation() {
        return videoMatchPresentation;
    }

    public InjuredPlayersBean getInjuredPlayers() {
        return injuredPlayers;
    }

    public UnavailablePlayersBean getDisqualifiedPlayers() {
        return disqualifiedPlayers;
    }

    public ProbablyLineUpBean getPotentialLineup() {
        return potentialLineup;
    }

    public TrendBean getTrendSeason() {
        return trendSeason;
    }

    public FactsBean getFacts() {
        return facts;
    }

    public OldMatchesBean getOldMatches() {
        return oldMatches;
    }
}
