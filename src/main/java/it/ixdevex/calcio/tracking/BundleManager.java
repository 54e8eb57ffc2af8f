/*
 * Builds android.os.Bundle parameter sets that describe a video or news item, with one factory
 * method per source bean, reached through a single shared instance created on first use. Every
 * method starts from a new Bundle, copies bean fields into a common set of string keys (type,
 * content_id, name, caption, description, picture, link, videoCategory) and boolean flags, then
 * returns it. No method reads or changes state held by the manager. Video URLs and the
 * high-definition flag come from VideoUrlFormat or the bean's own getVideoFormattedUrl, both given
 * the application context from SATApplication.
 */
package it.ixdevex.calcio.tracking;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import it.ixdevex.calcio.Bean.match.Event;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.LiveScorer;
import it.ixdevex.calcio.Bean.matchDetail.VideoMatchPresentationBean;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.tracking.VideoTypeUrl;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.Bean.video.VideoUrlFormat;
import it.ixdevex.calcio.SATApplication;

import java.net.URLDecoder;

public class BundleManager {


    /**
     * Stays null until the first call to get(), which stores the one instance here.
     */
    private static BundleManager instance = null;

    private BundleManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BundleManager get() {

        if (instance == null)
            instance = new BundleManager();
        return instance;

    }

    /**
     * Creates a bundle with type, url, videoCategory, isFreeVideo
     * and isDeepLinkVideo set to true for deepLinking
     */
    public Bundle createBundleDeepLink(VideoTypeUrl url) {

        Bundle params = new Bundle();
        params.putString("type", url.getType());
        params.putString("urlVideo", url.getUrl());
        // videoCategory repeats the type here, whereas the bean-based methods fill it from a
        // separate capType.
        params.putString("videoCategory", url.getType());
        params.putBoolean("freeVideo", url.isFree());
        params.putBoolean("isDeepLinkVideo", true);
        // isInfoGraphics is put only when the type contains "infographics" in any letter case,
        // e.g. "Infographics_home". Otherwise the key is absent, and Bundle.getBoolean then
        // returns false. getType() must not be null, since toLowerCase is called on it.
        if (url.getType().toLowerCase().contains("infographics"))
            params.putBoolean("isInfoGraphics", true);

        return params;
    }
    /**
     * Creates a bundle with type, content_id, name, caption, description, picture
     * and videoCategory
     */
    public Bundle createBundleHandlerIntentVideo(Intent intent, String videoUrl) {
        Bundle params = new Bundle();
        // getStringExtra returns null when the intent has no "type" extra, so both type and
        // videoCategory can end up null.
        params.putString("type", intent.getStringExtra("type"));
        params.putString("content_id", videoUrl);
        // The descriptive keys hold strings of spaces, not nulls. The intent supplies only the
        // type, and the URL doubles as content_id and link.
        params.putString("name", " ");
        params.putString("caption", "  ");
        params.putString("description", " ");
        params.putString("picture", " ");
        params.putString("link", videoUrl);
        params.putString("videoCategory", intent.getStringExtra("type"));
        // freeVideo is fixed to false here, whatever the content.
        params.putBoolean("freeVideo", false);
        return params;
    }

    /**
     * Creates a bundle for VideoGoal data with type, content_id, description, picture, videoCategory
     * and isFreeVideo as parameters and the home team name, home team score, away team name, away team score
     * as the name of the VideoGoal
     */
    public Bundle createBundleVideoGoal(VideoGoalBean videoGoal) {

        Bundle params = new Bundle();
        params.putString("type", videoGoal.getType());
        params.putString("content_id", videoGoal.getVideoFormattedUrl(SATApplication.getContext(),videoGoal.getVideoId()));
        // Null scores become empty text. For example, home "Roma" with score "2", a null away
        // score and away "Lazio" gives "Roma 2 -  Lazio", with two spaces before the away name.
        params.putString("name", videoGoal.getHomeTeamName() + " " + (videoGoal.getHomeTeamScore() != null ? videoGoal.getHomeTeamScore(): "") + " - " + (videoGoal.getAwayTeamScore() != null ? videoGoal.getAwayTeamScore():"") + " " + videoGoal.getAwayTeamName());
        params.putString("caption", "  ");
        params.putString("description", videoGoal.getScorers());
        params.putString("picture", videoGoal.getVideoId());
        params.putString("link", videoGoal.getVideoId());
        params.putString("videoCategory", videoGoal.getCapType());
        params.putBoolean("freeVideo", videoGoal.isFree());
        // isHQ is whatever VideoUrlFormat.isHD reports for this bean's list of video formats.
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(), videoGoal.getVideoFormats()));
        if (videoGoal.getType().toLowerCase().contains("infographics"))
            params.putBoolean("isInfoGraphics", true);

        // A non-empty title gives e.g. "goal_Derby". With a null or empty title, AnswerTitle falls
        // back to type, teams and scores, e.g. "goal_Roma_Lazio_2_1".
        if (videoGoal.getTitle() != null && !videoGoal.getTitle().equals("")) {
            params.putString("AnswerTitle", videoGoal.getType() + "_" + videoGoal.getTitle());
        } else
            params.putString("AnswerTitle", videoGoal.getType() + "_" + videoGoal.getHomeTeamName() + "_" + videoGoal.getAwayTeamName() + "_" + videoGoal.getHomeTeamScore() + "_" + videoGoal.getAwayTeamScore());

        return params;
    }

    /**
     * Creates bundle fot "Rivivi la partita"
     */
    public Bundle createBundleMatchDetailRiviLaPartita(LiveMatchDetail detail) {
        Bundle params = new Bundle();

        // getHighlight() must not be null; it is read again for the category, the HD flag and
        // AnswerTitle.
        String url = VideoUrlFormat.getVideoUrl(SATApplication.getContext(), detail.getHighlight().getVideoFormats(), detail.getHighlight().getVideoId());
        params.putString("type", "highlight");
        params.putString("content_id", url);
        // The displayed name takes teams and scores from the match detail, while AnswerTitle below
        // uses the team names carried by the highlight.
        params.putString("name", detail.getHomeTeamName() + " " + detail.getHomeTeamScore() + " - " + detail.getAwayTeamScore() + " " + detail.getAwayTeamName());
        params.putString("caption", "  ");
        // The match optaId is reused as picture and link.
        params.putString("optaId", detail.getOptaId());
        params.putString("description", "HighLight");
        params.putString("picture", detail.getOptaId());
        params.putString("link", detail.getOptaId());
        params.putString("videoCategory", detail.getHighlight().getCapType());
        params.putBoolean("freeVideo", detail.isFree());
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(),
                detail.getHighlight().getVideoFormats()));

        params.putString("AnswerTitle", detail.getHighlight().getCategory() + "_" + detail.getHighlight().getHomeTeamName() + "_" + detail.getHighlight().getAwayTeamName());

        return params;
    }

    /**
     * creates the bundle for goal-video from the Live-matchDetails plus the video for goal format.
     */
    public Bundle createBundleMatchDetailVideoGoal(LiveMatchDetail detail, LiveScorer liveScorer) {


        Bundle params = new Bundle();


        // The URL combines the format list of the scorer's goal video with the scorer's own video
        // URL, so getVideoGoal() must not be null.
        String url = VideoUrlFormat.getVideoUrl(SATApplication.getContext(), liveScorer.getVideoGoal().getVideoFormats(), liveScorer.getVideoUrl());
        params.putString("type", "goal");
        params.putString("content_id", url);
        params.putString("name", detail.getHomeTeamName() + " " + detail.getHomeTeamScore() + " - " + detail.getAwayTeamScore() + " " + detail.getAwayTeamName());
        params.putString("caption", "  ");
        params.putString("optaId", detail.getOptaId());
        // The scorer's name serves both as description and, below, as AnswerTitle.
        params.putString("description", liveScorer.getName());
        params.putString("picture", detail.getOptaId());
        params.putString("link", detail.getOptaId());
        // videoCategory comes from the match detail, not from the goal video.
        params.putString("videoCategory", detail.getCapType());
        params.putBoolean("freeVideo", detail.isFree());
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext
                (), liveScorer.getVideoGoal().getVideoFormats()));
        params.putString("AnswerTitle", liveScorer.getName());
        return params;
    }

    public Bundle createBundleHighlights(HighlightBean highlightBean) {

        Bundle params = new Bundle();
        params.putString("type", "highlight");
        params.putString("content_id", highlightBean.getVideoFormattedUrl(SATApplication.getContext(), highlightBean.getVideoId()));
        // The comparison is exact and case-sensitive, and getCapType() must not be null. In the
        // goalCollection branch only type, content_id, name and AnswerTitle are set. For example,
        // description "Serie A" gives the name "Goal Collection Serie A".
        if (highlightBean.getCapType().equals("goalCollection")) {
            params.putString("name", "Goal Collection" + " " + highlightBean.getDescription());
        } else {
            params.putString("name", highlightBean.getHomeTeamName() + " " + highlightBean.getHomeTeamScore() + " - " + highlightBean.getAwayTeamScore() + " " + highlightBean.getAwayTeamName());
            params.putString("caption", "  ");
            params.putString("description", "highlight");
            params.putString("picture", highlightBean.getVideoId());
            params.putString("link", highlightBean.getVideoId());
            params.putString("videoCategory", highlightBean.getCapType());
            params.putBoolean("freeVideo", highlightBean.isFree());
            if (highlightBean.getType().toLowerCase().contains("infographics"))
                params.putBoolean("isInfoGraphics", true);
        }
        // AnswerTitle is built from team fields in both branches, goal collections included.
        params.putString("AnswerTitle", highlightBean.getType() + "_" + highlightBean.getHomeTeamName() + "_" + highlightBean.getAwayTeamName() + "_" + highlightBean.getHomeTeamScore() + "_" + highlightBean.getAwayTeamScore());
        return params;
    }

    /**
     * Creates a bundle for Video News data with name, caption, type, content_id, description,
     * picture, link, videoCategory and isFreeVideo set as parameters
     */
    public Bundle createBundleVideonews(VideoMatchPresentationBean videoNewsBean) {

        // Puts the same keys as the VideoNewsBean overload below; the compiler picks the overload
        // from the argument's declared type.
        Bundle params = new Bundle();
        params.putString("name", videoNewsBean.getTitle());
        params.putString("caption", "  ");
        params.putString("type", videoNewsBean.getType());
        params.putString("content_id", videoNewsBean.getVideoFormattedUrl(SATApplication.getContext(), videoNewsBean.getVideoId()));
        params.putString("description", videoNewsBean.getDescription());
        params.putString("picture", videoNewsBean.getVideoId());
        params.putString("link", videoNewsBean.getVideoId());
        // optaId holds the video id here, not a match id.
        params.putString("optaId", videoNewsBean.getVideoId());
        params.putString("videoCategory", videoNewsBean.getCapType());
        params.putBoolean("freeVideo", videoNewsBean.isFree());
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(), videoNewsBean.getVideoFormats()));
        if (videoNewsBean.getType().toLowerCase().contains("infographics"))
            params.putBoolean("isInfoGraphics", true);
        // For example, type "videonews" and title "Intervista" give "videonews_Intervista".
        params.putString("AnswerTitle", videoNewsBean.getType() + "_" + videoNewsBean.getTitle());
        return params;
    }

    /**
     * Creates a bundle for Video News data with name, caption, type, content_id, description,
     * picture, link, videoCategory and isFreeVideo set as parameters
     */
    public Bundle createBundleVideonews(VideoNewsBean videoNewsBean) {

        // Mirrors the VideoMatchPresentationBean overload above key for key.
        Bundle params = new Bundle();
        params.putString("name", videoNewsBean.getTitle());
        params.putString("caption", "  ");
        params.putString("type", videoNewsBean.getType());
        params.putString("content_id", videoNewsBean.getVideoFormattedUrl(SATApplication.getContext(), videoNewsBean.getVideoId()));
        params.putString("description", videoNewsBean.getDescription());
        params.putString("picture", videoNewsBean.getVideoId());
        params.putString("link", videoNewsBean.getVideoId());
        params.putString("optaId", videoNewsBean.getVideoId());
        params.putString("videoCategory", videoNewsBean.getCapType());
        params.putBoolean("freeVideo", videoNewsBean.isFree());
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(), videoNewsBean.getVideoFormats()));
        if (videoNewsBean.getType().toLowerCase().contains("infographics"))
            params.putBoolean("isInfoGraphics", true);
        params.putString("AnswerTitle", videoNewsBean.getType() + "_" + videoNewsBean.getTitle());
        return params;
    }

    public Bundle createBundleInfographics(HomeInfographic homeInfographic) {

        Bundle params = new Bundle();
        // The type is fixed, while AnswerTitle below still uses the bean's own getType(), so the
        // two can differ.
        params.putString("type", "infographics");
        params.putString("content_id", VideoUrlFormat.getVideoUrl(SATApplication.getContext(), homeInfographic.getVideoFormats(),
                homeInfographic.getVideoId()));
        // name and description are the same fixed text for every infographic.
        params.putString("name", "Guarda la videostatistica");
        params.putString("caption", "  ");
        params.putString("description", "Guarda la videostatistica");
        params.putString("picture", homeInfographic.getVideoId());
        params.putString("link", homeInfographic.getVideoId());
        params.putString("optaId", homeInfographic.getVideoId());
        params.putString("videoCategory", homeInfographic.getCapType());
        params.putBoolean("freeVideo", homeInfographic.isFree());
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(), homeInfographic.getVideoFormats()));
        // Set unconditionally, unlike the other methods, which test the type string.
        params.putBoolean("isInfoGraphics", true);
        params.putString("AnswerTitle", homeInfographic.getType() + "_" + homeInfographic.getTitle());
        return params;
    }

    /**
     * Creates a bundle for casting with type, content_id, name, caption, description, picture,
     * seek, link, videoCategory and isFreeVideo as parameters
     */
    public Bundle createBundleChromecastVideoNews(String contentId, String titile, String fixtureDate, String picture, long milliSecond) {
        // Builds everything from plain arguments, so no bean or context is needed apart from the
        // values passed in.
        Bundle params = new Bundle();
        params.putString("type", "videonews");
        params.putString("content_id", contentId);
        params.putString("name", titile);
        params.putString("caption", "  ");
        // description carries the fixture date string as given.
        params.putString("description", fixtureDate);
        params.putString("picture", picture);
        // seek is a position in milliseconds stored as a long, e.g. 90000 for a start at 1:30.
        params.putLong("seek", milliSecond);
        params.putString("link", contentId);
        params.putString("optaId", contentId);
        params.putString("videoCategory", "videonews");
        // Both flags are fixed to false for cast playback.
        params.putBoolean("freeVideo", false);
        params.putBoolean("isHQ", false);
        return params;
    }

    /**
     * Creates a bundle for MatchDetails with type, content_id, name, caption, description,
     * picture, link,, optaId, videoCategory and isFreeVideo as parameters
     */
    public Bundle createBundleMatchDetailVideoEvent(LiveMatchDetail detail, Event event) {

        Bundle params = new Bundle();
        // event.getVideo() must not be null; it supplies the URL, the category, the flags and
        // AnswerTitle.
        String url = VideoUrlFormat.getVideoUrl(SATApplication.getContext(), event.getVideo().getVideoFormats(), event.getVideo().getVideoUrl());
        // type is "goal" for every event, while videoCategory and isInfoGraphics depend on the
        // event video's own type.
        params.putString("type", "goal");
        params.putString("content_id", url);
        params.putString("name", detail.getHomeTeamName() + " " + detail.getHomeTeamScore() + " - " + detail.getAwayTeamScore() + " " + detail.getAwayTeamName());
        params.putString("caption", "  ");
        params.putString("description", event.getDescription());
        params.putString("picture", detail.getOptaId());
        params.putString("link", detail.getOptaId());
        params.putString("optaId", detail.getOptaId());
        params.putString("videoCategory", event.getVideo().getType());
        params.putBoolean("freeVideo", event.getVideo().isFree());
        if (event.getVideo().getType().toLowerCase().contains("infographics"))
            params.putBoolean("isInfoGraphics", true);
        params.putBoolean("isHQ", VideoUrlFormat.isHD(SATApplication.getContext(), event.getVideo().getVideoFormats()));
        params.putString("AnswerTitle", event.getVideo().getType() + "_" + event.getVideo().getTitle());

        return params;
    }
    public Bundle createBundleNewsForSharing(SUBSECTION subsection, IndepthnewsBean newsBean){
        Bundle params = new Bundle();
        // type is the name SUBSECTION.getNameOf returns for the given subsection.
        params.putString("type", SUBSECTION.getNameOf(subsection));
        params.putString("name", newsBean.getTitle());
        // The concatenation yields a caption of three spaces.
        params.putString("caption", "  " + " ");

        // abstract is cut to at most 100 characters
        int lengthToCut = (newsBean.getAbstractText().length() > 100) ? 100 : newsBean.getAbstractText().length();
        // getAbstractText() must not be null. A 150-character abstract keeps its first 100
        // characters and gains "...", for 103 in total. A 40-character abstract stays unchanged,
        // with no suffix.
        String cutText = newsBean.getAbstractText().substring(0, lengthToCut);
        if(newsBean.getAbstractText().length() > 100)
            cutText += "...";

        // Uri.encode percent-encodes characters such as spaces (a space becomes %20), so
        // description, title and link are stored URL-safe.
        params.putString("description", Uri.encode(cutText));
        // Only this method adds a "title" key next to name.
        params.putString("title",Uri.encode(newsBean.getTitle()));
        // The picture goes the other way: URLDecoder.decode turns %xx escapes back into characters
        // and '+' into a space. getThumbnailURL() must not be null.
        params.putString("picture", URLDecoder.decode(newsBean.getThumbnailURL()));
        params.putString("link", Uri.encode(newsBean.getId()));
        return params;
    }


}
