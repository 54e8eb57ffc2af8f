/*
 * Builds the list of carousel items for the home screen and pushes it into a SATAdapter.
 * createHome decides whether to first download a team home. When the download succeeds,
 * createCustomHomeArray merges the team items into the shared Data.home and also rebuilds
 * Data.home's in-depth news list. Before each adapter refresh, the list goes through classicHome,
 * which filters Adv banners by the user's subscription state. The merged list is written back into
 * Data.home, so later calls start from it.
 */
package it.ixdevex.calcio.Utils;

import android.content.Context;
import android.os.AsyncTask;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.data.CarouselTypeAdapter;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gestore di contenuti da mettere in home
 */
public class HomeManager {

    private static HomeManager instance;

    /**
     * Returns the single shared instance, creating it on the first call and reusing it afterwards.
     */
    public static HomeManager get() {
        if (instance == null)
            instance = new HomeManager();

        return instance;
    }


    //se c'e' myteam scarico la home della squadra e la unisco alla home attuale
    //altrimenti lancio una classic home
    public void createHome(final Context context, final SATAdapter satAdapter){
        // A team home is fetched only when Data.home is not live, a team id is stored under
        // U_MYTEAM, and the config has an active custom home. Otherwise the current home is
        // filtered and shown at once.
        if (!Data.home.isLive() && !Preferences.getString(context, PREFS.U_MYTEAM, "").equals("") && Data.getConfig(context).getCustomHome()!= null && Data.getConfig(context).getCustomHome().isActive()){
            // The download runs on AsyncTask's thread pool and is parsed as ContentData through
            // CarouselTypeAdapter. The URL is the config's my-team home URL with the literal
            // {TEAM_ID} replaced by the stored team id. For example, a template ending in
            // /home/{TEAM_ID} with team 12 becomes /home/12.
            new EngJsonTask(context, ContentData.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskException(Exception ex) {
                    // On failure Data.home is left untouched, and its current items are filtered
                    // and shown instead.
                    Data.d(getClass().getName(), "fail to download team home, open old home");
                    if (satAdapter!=null) {
                        satAdapter.setCarouselableList(classicHome(context, Data.home.getCarouselItems()));
                        satAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onTaskSuccess(Object object, Type type, boolean isCached) {
                    // If the result or the context is null, the adapter is not refreshed at all.
                    if (object!= null && context!=null) {
                        List<Carouselable> list = ((ContentData)object).getHomeBean().getCarouselItems();
                        // A null team list leaves Data.home's items as they were, but the adapter
                        // is still refreshed from them.
                        if (list!=null)
                            Data.home.setCarouselItems(createCustomHomeArray(context, list));

                        if (satAdapter!=null) {
                            satAdapter.setCarouselableList(classicHome(context, Data.home.getCarouselItems()));
                            satAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }).setAdapter(new CarouselTypeAdapter()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Data.getConfig(context).getCustomHome().getMyTeamHomeUrl().replace("{TEAM_ID}", Preferences.getString(context, PREFS.U_MYTEAM, ""))});
        } else{
            if (satAdapter!= null){
                satAdapter.setCarouselableList(classicHome(context, Data.home.getCarouselItems()));
                satAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Merges a team list into the current Data.home carousel and returns the new list. Data.home's
     * in-depth news list is replaced here. The result keeps this order: the leading ADV/ADV_GOOGLE
     * items, then a CANALE_GOAL item that directly follows them, then every team item, then the
     * remaining current items minus NEWS and VIDEO_NEWS ids the team already supplied. Example:
     * home [ADV, CANALE_GOAL, NEWS 7, VIDEO 9] with team [NEWS 7, VIDEO 5] gives [ADV,
     * CANALE_GOAL, NEWS 7, VIDEO 5, VIDEO 9].
     */
    public List<Carouselable> createCustomHomeArray(final Context context, List<Carouselable> list){
        //prima tengo gli adv iniziali della home
        List<Carouselable> customList = new ArrayList<>();
        // NEWS ids and VIDEO_NEWS video ids share this one list, so a current item is dropped if
        // its id matches either kind.
        List<String> notDublicatesList = new ArrayList<>();
        List<IndepthnewsBean> indepthnewsList = new ArrayList<>();
        List<IndepthnewsBean> indepthnewsListPrev = new ArrayList<>();
        int counter = 0;
        int advSize = 0;
        // Snapshot of the in-depth news list, taken before that list is cleared below.
        for (IndepthnewsBean n : Data.home.getIndepthnewsList()) {
            indepthnewsListPrev.add(n);
        }
        // Counts the run of ADV or ADV_GOOGLE items at the head of the current carousel and stops
        // at the first other type. For example, [ADV, ADV_GOOGLE, NEWS, ADV] gives advSize 2.
        while (counter<Data.home.getCarouselItems().size() && (Data.home.getCarouselItems().get(counter).getCarouselType().equals(CAROUSEL_TYPE.ADV) || (Data.home.getCarouselItems().get(counter).getCarouselType().equals(CAROUSEL_TYPE.ADV_GOOGLE)))){
            counter++;
            advSize++;
        }
        counter=0;
        while (counter<advSize){
                customList.add(Data.home.getCarouselItems().get(counter));
            counter++;
        }
        // A CANALE_GOAL item right after the leading ads stays in front of the team content.
        // advSize grows by one so that the final loop does not add it again.
        if (Data.home!=null && Data.home.getCarouselItems()!=null && Data.home.getCarouselItems().size()>advSize && Data.home.getCarouselItems().get(advSize)!=null && Data.home.getCarouselItems().get(advSize).getCarouselType()!=null && Data.home.getCarouselItems().get(advSize).getCarouselType().equals(CAROUSEL_TYPE.CANALE_GOAL)){
            customList.add(Data.home.getCarouselItems().get(advSize));
            counter++;
            advSize++;
        }
        //adesso inserisco i contenuti della squadra
        for (counter=0; counter<list.size(); counter++){
            customList.add(list.get(counter));
            // Team items keep their own order and are not checked against each other; only NEWS
            // and VIDEO_NEWS ids are recorded.
            if (list.get(counter).getCarouselType().equals(CAROUSEL_TYPE.NEWS)) {
                notDublicatesList.add(((IndepthnewsBean)list.get(counter)).getId());
                indepthnewsList.add((IndepthnewsBean)list.get(counter));
            }
            else if (list.get(counter).getCarouselType().equals(CAROUSEL_TYPE.VIDEO_NEWS))
                notDublicatesList.add(((VideoNewsBean)list.get(counter)).getVideoId());
        }

        // Rebuilds the in-depth list as team news first, then the previous entries that are not
        // equal to any team news. Example: previous [A, B] and team [B, C] give [B, C, A].
        Data.home.getIndepthnewsList().clear();
        for (IndepthnewsBean x : indepthnewsList) {
            if (indepthnewsListPrev.contains(x)){
                indepthnewsListPrev.remove(x);
            }
        }
        indepthnewsList.addAll(indepthnewsListPrev);
        Data.home.setIndepthnewsList(indepthnewsList);

        //inserisco gli altri contenuti della home, senza duplicati
        for (counter=advSize; counter<Data.home.getCarouselItems().size(); counter++){
            if (!((Data.home.getCarouselItems().get(counter).getCarouselType().equals(CAROUSEL_TYPE.NEWS) && notDublicatesList.contains(((IndepthnewsBean)Data.home.getCarouselItems().get(counter)).getId())))&&!((Data.home.getCarouselItems().get(counter).getCarouselType().equals(CAROUSEL_TYPE.VIDEO_NEWS)&& notDublicatesList.contains(((VideoNewsBean)Data.home.getCarouselItems().get(counter)).getVideoId()))))
                customList.add(Data.home.getCarouselItems().get(counter));
            else
                Data.d(getClass().getName(),"duplicato, non inserito");
        }


       return customList;
    }

    /**
     * Returns a filtered copy of list chosen by subscription state. Non-subscribers on a tablet
     * get whatever AdvGoogleHelper.setTabletHomeArray returns. On a phone they keep everything
     * except Adv items with banner type HOME_CAROUSEL_SUB_ADV that are published for premium.
     * Subscribers keep non-Adv items plus only the Adv items published for premium. Example for a
     * subscriber: [NEWS, premium Adv, other Adv] gives [NEWS, premium Adv].
     */
    public List<Carouselable> classicHome(final Context context, List<Carouselable> list){
        List<Carouselable> advList = new ArrayList<>();
            if (!ProvisioningUserCache.get().isSubscribed(context)){
                //gestisco gli adv
                if (context.getResources().getBoolean(R.bool.isTablet)){
                    advList=AdvGoogleHelper.get().setTabletHomeArray(context,list);
                }
                else{
                    for (Carouselable c:list) {
                        if (c instanceof Adv){
                            Adv adv = (Adv) c;
                            if (adv.getBannerType().equals("HOME_CAROUSEL_SUB_ADV")) {
                                if (((Adv) c).isPublishedForPremium())
                                    Data.d(getClass().getName()," Questo banner è visibile solo per gli abbonati");
                                else
                                    advList.add(c);
                            } else {
                                advList.add(c);
                            }
                        }else advList.add(c);
                    }
                }
            }else {//controllo la visibilita' dei banner per gli abbonati
                for (Carouselable c:list) {
                    if (c instanceof Adv){
                        if (((Adv)c).isPublishedForPremium())
                            advList.add(c);
                        else
                            Data.d(getClass().getName()," Questo banner è visibile solo ai non abbonati");
                    }
                    else advList.add(c);
                }
            }
           return advList;
    }
}
