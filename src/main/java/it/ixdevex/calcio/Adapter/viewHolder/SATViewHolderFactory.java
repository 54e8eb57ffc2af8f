/*
 * Turns a layout resource id into a ready carousel holder. map inflates the layout without
 * attaching it, asks CAROUSEL_TYPE which type that id belongs to, and constructs the matching
 * holder class. Some holders also need the context, the subsection or the section title, and map
 * passes these through. One lazily created instance is shared, and it holds no other state.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Factory di inflate delle view per il viewpager adapter
 *
 */
public class SATViewHolderFactory {
    /**
     * Creation isn't synchronized. Because the factory has no other fields, an extra instance from
     * racing first calls would behave the same.
     */
    private static SATViewHolderFactory instance;

    public static SATViewHolderFactory get() {
        if (instance == null) {
            instance = new SATViewHolderFactory();
        }
        return instance;
    }

    /**
     * Mappa la risorsa su una carouselable view inflate
     */
    public SATViewHolder map(ViewGroup root, Context context, int resId, SUBSECTION subsection, String sectionTitle) {
        // Only Resources.NotFoundException is caught, for example when resId names no layout. In
        // that case map returns null, so callers must handle a null holder.
        try {
            // The view comes back unattached. root only supplies the parent layout parameters, so
            // the caller adds the view itself.
            View view = LayoutInflater.from(context).inflate(resId, root, false);
            SATViewHolder satViewHolder;
            // The layout id itself selects the holder class, so every layout listed in
            // CAROUSEL_TYPE needs a matching case here or it falls to the default.
            switch (CAROUSEL_TYPE.map(resId)) {

                case ADV_GOOGLE_TABLET:
                    satViewHolder = new AdvGoogleTabletHome(view);
                    break;

                case ADV_GOOGLE:
                    satViewHolder = new AdvGoogleViewHolder(view);
                    break;
                case ADV_GOOGLE_NEWS:
                    satViewHolder = new AdvGoogleNewsViewHolder(view);
                    break;
                case MATCH_DETAIL_LINEUP:
                    satViewHolder = new MatchDetailLineUpViewHolder(view);
                    break;
                case HOME_INFOGRAPHIC:
                    satViewHolder = new HomeInfographicViewHolder(view);
                    break;

                case MATCH_DETAIL_TEXT:
                    satViewHolder = new MatchDetailTextViewHolder(view);
                    break;

                case MATCH_DETAIL_STATS:
                    satViewHolder = new MatchDetailStatsViewHolder(view);
                    break;

                case MATCH_DETAIL_VIDEO_GOAL:
                    satViewHolder = new MatchDetailVideoGoalsViewHolder(view);
                    break;

                case PREMATCH_FACTS:
                    satViewHolder = new MatchDetailFactsViewHolder(view);
                    break;

                case PREMATCH_OLD_MATCHES:
                    satViewHolder = new MatchDetailOldMatchesViewHolder(view);
                    break;

                case PREMATCH_TREND:
                    satViewHolder = new MatchDetailTrendViewHolder(view);
                    break;

                case PREMATCH_INJURED_PLAYERS:
                    satViewHolder = new MatchDetailInjuredPlayersViewHolder(view);
                    break;

                case PREMATCH_UNAVAILABLE_PLAYERS:
                    satViewHolder = new MatchDetailUnavailablePlayersViewHolder(view);
                    break;

                case PREMATCH_PROBABLY_LINEUP:
                    satViewHolder = new MatchDetailProbablyLineUpViewHolder(view);
                    break;

                case PREMATCH_VIDEO_MATCH_PRESENTATION:
                    satViewHolder = new MatchDetailVideoMatchPresentationViewHolder(view);
                    break;

                case MATCH_DETAIL_LIVE_BUTTON:
                    satViewHolder = new MatchDetailLiveButtonViewHolder(view);
                    break;

                case MATCH_DETAIL_VIDEO_EVENT:
                    satViewHolder = new MatchDetailVideoEventViewHolder(view);
                    break;

                case MATCH_DETAIL_VIDEO_INFOGRAPHIC:
                    satViewHolder = new MatchDetailVideoInfographicViewHolder(view);
                    break;

                case MATCH_DETAIL_LIVE_SCORE:
                    // The live-score and from-net holders take the section title;
                    // VideoFromNetViewHolder uses it as header text and to choose its AnswerTitle
                    // prefix.
                    satViewHolder = new MatchDetailLiveScoreViewHolder(view,sectionTitle);
                    break;

                case NEWS:
                    // NEWS is the only case that receives the subsection, which NewsViewHolder
                    // uses for its separator and its Chromecast messages.
                    satViewHolder = new NewsViewHolder(view, context, subsection);
                    break;

                case VIDEO_GOAL:
                    // The context is passed because these holders need it beyond their view, as
                    // VideoFromNetViewHolder does to start an activity.
                    satViewHolder = new VideoGoalViewHolder(view, context);

                    break;

                case VIDEO_DALLA_RETE:
                    satViewHolder = new VideoFromNetViewHolder(view, context,sectionTitle);

                    break;

                case VIDEO_NEWS:
                    satViewHolder = new VideoNewsViewHolder(view, context);

                    break;

                case MATCH:
                    satViewHolder = new MatchViewHolder(view);

                    break;

                case ADV:
                    satViewHolder = new AdvViewHolder(view);
                    break;
                case STATS_HEADER:
                    satViewHolder = new MatchDetailStatsHeaderViewHolder(view);
                    break;
                case CANALE_GOAL:
                    satViewHolder = new CanaleGoalViewHolder(view, context);
                    break;
                case FACEBOOK:
                    satViewHolder = new FacebookViewHolder(view, context);
                    break;
                case NO_DATA:
                    // NO_DATA maps to EmptyViewHolder, which is distinct from the default
                    // fallback.
                    satViewHolder = new EmptyViewHolder(view);
                    break;
                default:
                    // Any other type gets NotFoundViewHolder, so map never returns null once
                    // inflation has succeeded.
                    satViewHolder = new NotFoundViewHolder(view);
            }
            return satViewHolder;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

}
