/*
 * Turns a match detail JSON payload into a ContentDataMatchDetail. The matchDetail object is first
 * read into a LiveMatchDetail by Gson, then its events array is rebuilt by hand so each entry
 * becomes an Event, VideoEvent or Infographic bean. Events with a video object get the match's
 * home and away team names copied into that object before deserialization, so the bean built from
 * them carries those names.
 */
package it.ixdevex.calcio.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import it.ixdevex.calcio.Bean.match.Event;
import it.ixdevex.calcio.Bean.match.Infographic;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.VideoEvent;
import it.ixdevex.calcio.Bean.matchDetail.ContentDataMatchDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Deserializza il dettaglio partita creando per ogni evento l'oggetto corrispondente
 * (evento semplice, video evento o infografica)
 */
public class MatchDetailTypeAdapter extends TypeAdapter<ContentDataMatchDetail> {

    @Override
    public void write(JsonWriter out, ContentDataMatchDetail contentData) throws IOException {

    }

    @Override
    public ContentDataMatchDetail read(JsonReader in) throws IOException {
        // Every Date field Gson fills here is parsed with this pattern, year-month-day then
        // hour:minute:second separated by a space.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JsonParser jsonParser = new JsonParser();
        JsonObject matchDetail;
        JsonElement element = jsonParser.parse(in);
        JsonObject object = element.getAsJsonObject();

        // Built directly rather than by Gson, so the match detail set at the end is the only data
        // it holds.
        ContentDataMatchDetail contentData = new ContentDataMatchDetail();

        matchDetail = object.getAsJsonObject("matchDetail");
        // Gson fills the fixed fields here, and the event list is replaced below through
        // setEventItems with the typed beans.
        LiveMatchDetail liveMatchDetail = gson.fromJson(matchDetail, LiveMatchDetail.class);
        JsonArray events = matchDetail.getAsJsonArray("events");
        List eventItemList = new ArrayList<>();

        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                //prendo l'oggetto JSON
                JsonObject objectJson = events.get(i).getAsJsonObject();

                // The presence of a video key alone decides the branch; its content is only
                // inspected for the type value.
                if (objectJson.get("video") != null) {
                    //se l'evento ha il tag video prendo l'oggetto video creo il video event
                    JsonObject video = objectJson.getAsJsonObject("video");
                    // The names must go into the nested video object before objectJson is
                    // deserialized, because that object is part of objectJson and Gson reads it
                    // from there.
                    video.addProperty("homeTeamName",liveMatchDetail.getHomeTeamName());
                    video.addProperty("awayTeamName",liveMatchDetail.getAwayTeamName());
                    // The match is exact and case-sensitive: only infoGraphics yields an
                    // Infographic, and any other value, e.g. infographics, yields a VideoEvent.
                    switch (video.get("type").getAsString()) {
                        case "infoGraphics":
                            eventItemList.add(gson.fromJson(objectJson, Infographic.class));
                            break;
                        default:
                            eventItemList.add(gson.fromJson(objectJson, VideoEvent.class));
                            break;
                    }

                } else {
                    eventItemList.add(gson.fromJson(objectJson, Event.class));
                }
            }
        }

        // The list keeps the order of the events array, and with no events key it is set as an
        // empty list.
        liveMatchDetail.setEventItems(eventItemList);
        contentData.setMatchDetail(liveMatchDetail);

        return contentData;
    }
}
