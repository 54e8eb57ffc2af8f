/*
 * Builds the query-string messages sent to a cast receiver to say which screen to show. Each send
 * method fills an ordered map of parameters. buildQuery turns that map into "key=value&..." text
 * with no leading question mark.
 */
package it.ixdevex.calcio.chromecast;

import android.net.Uri;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.LinkedHashMap;

public class ChromeCastMessage {

    private static ChromeCastMessage instance;

    public static ChromeCastMessage getInstance() {
        if (instance == null)
            instance = new ChromeCastMessage();
        return instance;
    }

    public enum SECTION {
        HOME,
        VIDEONEWS,
        NEWS,
        MATCH,
        TEAM,
        YOUTUBE,
        PLAYER,
        TEAM_NEWS,
    }

    /**
     * Maps the subsection to the receiver's news source name; a subsection outside the five cases
     * leaves newsSource null.
     */
    public String sendNews(SUBSECTION subSection, String newsId) {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        String newsSource = null;
        switch (subSection) {
            case HOME:
                newsSource = "home";
                break;
            case SERIEA:
                newsSource = "seriea";
                break;
            case SERIEB:
                newsSource = "serieb";
                break;
            case FOREIGN:
                newsSource = "internazionale";
                break;
            case TRANSFERS:
                newsSource = "mercato";
                break;

        }
        // Every news message targets the home area with the newsDetail action, whatever the
        // subsection.
        queryParams.put("area", "home");
        queryParams.put("action", "newsDetail");
        queryParams.put("newsSource", newsSource);
        queryParams.put("newsId", newsId);
        return buildQuery(queryParams);
    }

    public String sendTeamNews(String teamId, int position) {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        queryParams.put("area", "myteam");
        queryParams.put("action", "newsDetail");
        queryParams.put("teamId", teamId);
        // position indexes Data.myTeamNews, so it must be within that list's bounds.
        queryParams.put("newsId", Data.myTeamNews.get(position).getId());

        return buildQuery(queryParams);
    }

    public String sendTeam(String teamId) {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        queryParams.put("area", "myteam");
        queryParams.put("teamId", teamId);
        return buildQuery(queryParams);
    }

    public String sendMatch(String matchId) {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        queryParams.put("area", "matchDetail");
        queryParams.put("matchId", matchId);
        return buildQuery(queryParams);
    }

    public String sendHome() {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        queryParams.put("area", "home");
        return buildQuery(queryParams);
    }

    public String sendYouTubeVideo(String videoId) {
        LinkedHashMap<String, String> queryParams = new LinkedHashMap();
        queryParams.put("area", "youtube");
        queryParams.put("videoId", videoId);
        return buildQuery(queryParams);
    }


    /**
     * appendQueryParameter encodes each key and value, so the only "?" left is the one the builder
     * puts before the query. Stripping it turns sendMatch("42") into
     * "area=matchDetail&matchId=42". LinkedHashMap keeps the parameters in the order they were
     * put.
     */
    private String buildQuery(LinkedHashMap<String, String> queryParams) {

        // An empty string parses to a Uri with no scheme or path, so the built text holds only the
        // query part.
        Uri.Builder uriBuilder = Uri.parse("").buildUpon();
        for (String key : queryParams.keySet()) {
            uriBuilder.appendQueryParameter(key, queryParams.get(key));
        }
        String jsonMessage = uriBuilder.build().toString().replace("?", "");
        Data.d("CHROMECASTMESSAGE", jsonMessage);
        return jsonMessage;
    }

}
