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

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.config.DirettaGoal;
import it.ixdevex.calcio.Bean.config.HomeBean;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.Bean.video.HomeInfographic;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.Bean.video.YouTubeVideo;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.io.IOException;

/**
 * Classe che ci consente di creare una factory per l'interfaccia carouselable: in base al tipo
 * indicato nel json di ogni elemento creo l'oggetto corrispondente
 */
public class CarouselTypeAdapter extends TypeAdapter<ContentData> {

    @Override
    public void write(JsonWriter out, ContentData contentData) throws IOException {

    }

    @Override
    public ContentData read(JsonReader in) throws IOException {
        // A fresh Gson with no adapters registered, so the fromJson calls below use plain
        // reflection and do not re-enter this adapter. Dates must match "yyyy-MM-dd HH:mm:ss".
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        JsonParser jsonParser = new JsonParser();
        JsonObject homeBeanJson;
        JsonElement element = jsonParser.parse(in);
        // Throws IllegalStateException if the top-level JSON value is not an object.
        JsonObject object = element.getAsJsonObject();

        //prendo il contentData
        ContentData contentData = gson.fromJson(object, ContentData.class);

        //prendo l'oggetto homeBean che creerò a mano
        homeBeanJson = object.getAsJsonObject("homeBean");

        // With no homeBean key, the reflectively parsed contentData is returned unchanged.
        if (homeBeanJson != null) {
            //eseguo la deserializzazione per il contenuto fisso dell'homeBean
            HomeBean homeBean = gson.fromJson(homeBeanJson, HomeBean.class);

            //prendo la lista degli elementi del carousel usando la chiave carousel
            JsonArray carouselItems = homeBeanJson.getAsJsonArray("carousel");
            // Items are appended, so getCarouselItems() must already return a non-null list after
            // Gson fills homeBean.
            if (carouselItems != null) {
                //ciclo gli elementi e creo per ognuno il bean corrispondente al tipo
                for (int i = 0; i < carouselItems.size(); i++) {
                    //prendo l'oggetto JSON
                    JsonObject objectJson = carouselItems.get(i).getAsJsonObject();
                    // Items without a "type" key are skipped.
                    if (objectJson.get("type") != null) {

                        //prendo il tipo corrispondente tramite la mappa del tipo
                        CAROUSEL_TYPE tipo = CAROUSEL_TYPE.map(objectJson.get("type").getAsString());

                        // map() never returns null, because unknown strings come back as
                        // NOT_FOUND. createItem returns null for NOT_FOUND and other unhandled
                        // types, and that null is added to the list.
                        if (tipo != null) {
                            // Every class built in createItem must implement Carouselable, or this
                            // cast throws ClassCastException.
                            Carouselable carouselable = (Carouselable) createItem(tipo, gson, objectJson);
                            homeBean.getCarouselItems().add(carouselable);
                        }

                    }
                }
            }

            /* * * * * * * * * * * * * * *
             *      SAT TV ITEMS         *
             * * * * * * * * * * * * * * */
            //prendo la lista degli elementi della sat tv usando la chiave satTvList
            JsonArray satTvItems = homeBeanJson.getAsJsonArray("satTvList");
            // Same rules as the carousel loop, including null entries for types createItem does
            // not build.
            if (satTvItems != null) {
                //ciclo gli elementi e creo per ognuno il bean corrispondente al tipo
                for (int i = 0; i < satTvItems.size(); i++) {
                    //prendo l'oggetto JSON
                    JsonObject objectJson = satTvItems.get(i).getAsJsonObject();
                    if (objectJson.get("type") != null) {

                        //prendo il tipo corrispondente tramite la mappa del tipo
                        CAROUSEL_TYPE tipo = CAROUSEL_TYPE.map(objectJson.get("type").getAsString());

                        if (tipo != null) {
                            Carouselable carouselable = (Carouselable) createItem(tipo, gson, objectJson);
                            homeBean.getSatTvItems().add(carouselable);
                        }

                    }
                }
            }

            //assegno l'homeBean ricostruito a mano
            contentData.setHomeBean(homeBean);
        }

        return contentData;
    }

    /**
     * Creo il modello tramite la factory e deserializzo con gson
     *
     * @param type     il tipo
     * @param gson     l'istanza gson
     * @param itemJson l'oggetto json corrispondente al tipo
     * @return l'oggetto carousable
     */
    private Object createItem(CAROUSEL_TYPE type, Gson gson, JsonObject itemJson) {
        // Returns null for any type without a case below, e.g. TWITTER, FACEBOOK or NOT_FOUND.
        Object returnItem = null;
        switch (type) {
            case NEWS:
                returnItem = gson.fromJson(itemJson, IndepthnewsBean.class);
                break;
            case MATCH:
                returnItem = gson.fromJson(itemJson, MediaStreaming.class);
                break;
            case VIDEO_GOAL:
                returnItem = gson.fromJson(itemJson, VideoGoalBean.class);
                break;
            case VIDEO_NEWS:
                returnItem = gson.fromJson(itemJson, VideoNewsBean.class);
                break;
            case DIRETTA_GOAL:
                returnItem = gson.fromJson(itemJson, DirettaGoal.class);
                break;
            case CANALE_GOAL:
                returnItem = gson.fromJson(itemJson, CanaleGoalBean.class);
                break;
            case ADV:
                // Only the type string is changed, so the item stays an Adv instance. Each
                // getConfig call reads the config again.
                returnItem = gson.fromJson(itemJson, Adv.class);
                /*
                 * se l'adv google è abilitato nel config
                 * e si tratta di un adv di terze parti
                 * (proprietà nel json)
                 * imposto il tipo adv_google
                 */
                if (Data.getConfig(SATApplication.getContext()) != null &&
                        Data.getConfig(SATApplication.getContext()).getAdvertising() != null &&
                        Data.getConfig(SATApplication.getContext()).getAdvertising().getAdGoogleSettings() != null &&
                        Data.getConfig(SATApplication.getContext()).getAdvertising().getAdGoogleSettings().isAdvGoogleEnabled() &&
                        ((Adv) returnItem).isThirdPartyADV()) {
                    ((Adv) returnItem).setType("adv_google");
                }
                break;
            case HOME_INFOGRAPHIC:
                returnItem = gson.fromJson(itemJson, HomeInfographic.class);
                break;
            case VIDEO_DALLA_RETE:
                returnItem = gson.fromJson(itemJson, YouTubeVideo.class);
                break;
            // A null return here still reaches the caller's list.
            default:
                break;
        }
        return returnItem;
    }
}
