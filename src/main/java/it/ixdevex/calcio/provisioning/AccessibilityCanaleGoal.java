/*
 * Decides whether the user may watch a Canale Goal stream and starts playback. accessToCanaleGoal
 * first requests the user's location, and a non-Italian location stops with a dialog. Otherwise
 * checkAccessAndPlay lets free content through, then content listed as enabled in the cached user
 * status, and finally falls back to the free-view cap kept by CapManager. When the cap is spent,
 * the subscription offer opens; closing it or subscribing both refresh the user status. The
 * singleton keeps the last context passed in, and every later step reads it.
 */
package it.ixdevex.calcio.provisioning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.VideoGoogleBanner;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.provisioning.UserLocation;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.view.MediaController;

import java.lang.reflect.Type;

public class AccessibilityCanaleGoal
{
    private Context context;

    /**
     * Request code used when NexPlayerActivity is started for a result.
     */
    public static int REQUEST_CODE = 2;

    private static AccessibilityCanaleGoal instance;

    private String encoding = "utf-8";


    /**
     * Creates the one shared instance on the first call; later calls return the same object.
     */
    public static AccessibilityCanaleGoal get()
    {
        if (instance == null)
        {
            instance = new AccessibilityCanaleGoal();
        }
        return instance;
    }






    /**
     * Storing context in the shared field means a later call replaces the context that callbacks
     * still pending from an earlier call will use. The location request runs asynchronously, and
     * all further steps continue in its result callback.
     */
    public void accessToCanaleGoal(Context context, final CanaleGoalBean bean, final android.view.View v)
    {
        
        this.context = context;
        
        String url = UrlManager.get().getUrl(this.context,
                        PROVISIONING_URL_TYPE.USER_LOCATION);
        Data.d("UserLocationTask", url);
        new UserLocationTask(this.context)
                        .setProvisioningResultGetter(new ProvisioningResultGetter()
                        {

                            @Override
                            public void getProvisioningResult(Object result)
                            {
                                onLocationResult((UserLocation) result);
                            }

							public void onLocationResult(UserLocation location)
							{
							        // These literal string comparisons evaluate to false, so the
							        // location decides: a non-Italian location is blocked, while
							        // an Italian or unknown (null) location proceeds.
							        if("NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")){
							                checkAccessAndPlay(bean, v);
							        }else
							        if (location != null)
							        {
							            if (!location.isItalian())
							            {
							                ToastManager.showDialog(
							                                AccessibilityCanaleGoal.this.context,
							                                Data.getConfig(AccessibilityCanaleGoal.this.context)
							                                                .getMessages()
							                                                .getUserNotItalianAlert(),
							                                false);
							                // The view is made clickable again here, since this
							                // path ends without playback.
							                v.setClickable(true);
							            }
							            else
							            {
							                
							                checkAccessAndPlay(bean, v);
							            }
							        }
							        else
							        {
							          
							            // A missing location does not block; access is checked as
							            // for an Italian user.
							            checkAccessAndPlay(bean, v);
							        }
							
							}


                        }).execute(url);

    }



    
    
    /**
     * Only bean.isFree() in the first test can change the outcome, because the literal comparisons
     * are constant. Otherwise the cached status is read only when isCacheUserStatus reports one,
     * and its enabled content list must contain the bean's type. A null list, a missing type or no
     * cached status all fall through to capCheck.
     */
    private void checkAccessAndPlay(final CanaleGoalBean bean, final android.view.View v)
    {
        if(bean.isFree() || "NORMAL".equals("ALL") || "NORMAL".equals("MONITORING") || "NORMAL".equals("SUB"))
        {
            Data.d(getClass().getName(), "Canale Goal is Free, Go to VIDEO");
            startVideo(bean, v);
        }else{
            if (ProvisioningUserCache.get().isCacheUserStatus(context))
            {
                boolean contained = false;
                if(ProvisioningUserCache.get().get(context).getUser().getEnabledContentList() != null) {
                        contained = ProvisioningUserCache.get().get(context).getUser().getEnabledContentList()
                        .contains((bean.getType()));
                } 
                if (contained)
                {
                    Data.d(getClass().getName(), "UserStatus in cache, Canale Goal is in EnabledContentList, Go to VIDEO, ");
                    startVideo(bean, v);
                }
                else
                {
                    capCheck(bean, v);
                }
            }
            else
            {
                capCheck(bean, v);
            }
        }

    
    }
    
    
    
    
    

    /**
     * context must be an Activity, because it is cast to start the player. When the bean has no
     * streaming URLs, the method does nothing.
     */
    private void startVideo(CanaleGoalBean bean, final android.view.View v)
    {
        if (bean.getVideoStreamingURLs() != null)
        {
            String url = "";
            // The URL is chosen by the isTablet resource flag. A null URL for that device shows
            // the video error toast instead of starting a player.
            if (context.getResources().getBoolean(R.bool.isTablet))
            {
                url = bean.getVideoStreamingURLs().getAndroid_tablet();
            }
            else
            {
                url = bean.getVideoStreamingURLs().getAndroid_smartphone();
            }

            v.setClickable(true);

            if (url != null)
            {
                AdGoogleSettings adGoogleSettings = AdvGoogleHelper.get()
                                .getAdGoogleSettings(context);
                Activity activity = (Activity) context;
                // The pre-roll ad player is used only when ads and video ads are enabled, the user
                // is not subscribed, and the Canale Goal pre-roll is switched on. Every other
                // case, including null settings, goes to NexPlayerActivity.
                if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled()
                                && adGoogleSettings.isAdvVideoGoogleEnabled()
                                && !ProvisioningUserCache.get().isSubscribed(context)
                                && adGoogleSettings.isActivePreRollCanaleGoal())
                { 
                    // The banner activity is started without a result, so REQUEST_CODE applies
                    // only to the direct player path. On both device types, contentId comes from
                    // the smartphone asset.
                    activity.startActivity(new Intent(context,
                                    VideoGoogleBanner.class)
                                    .putExtra("content_id", url)
                                    .putExtra("videoType",
                                                    MediaController.VIDEO_TYPE.LIVE.getNum())
                                    .putExtra("isContentPurchased", true)
                                    .putExtra("contentId", bean.getVideoStreamingAssets().getAndroid_smartphone())
                                    .putExtra("content_id", url)
                                    .putExtra("useNexPlayerAct", true));
                }
                else
                { 


                    activity.startActivityForResult(new Intent(context,
                                    NexPlayerActivity.class)
                                    .putExtra("content_id", url)
                                    .putExtra("videoType",
                                                    MediaController.VIDEO_TYPE.LIVE.getNum())
                                    .putExtra("isContentPurchased", true)
                                    .putExtra("contentId", bean.getVideoStreamingAssets().getAndroid_smartphone())
                                    .putExtra("content_id", url)
                                    .putExtra("showChromecastIcon", false), REQUEST_CODE);

                }
            }
            else
            {
                ToastManager.showToast(context, Data.getConfig(context)
                                .getMessages().getVideoError());
            }


        }
    }
    
    /**
     * A free view left in the cap of the channel's type plays; otherwise the subscription offer
     * shows.
     */
    public void capCheck(final CanaleGoalBean bean, final View v){
        // The answer arrives through the callback, either from stored counts or after a network
        // fetch, so playback or the offer may begin after this call returns.
        CapManager.get().isAccessible(context, bean.getType(), new CapManager.OnResponseGetContentHits() {
            @Override
            public void responseGetHitsSuccess() {
                startVideo(bean, v);
            }

            @Override
            public void responseGetHitsError() {
                showProductListAbb(v);
            }
        });
    }

    
    /**
     * Opens the ABB subscription product list. Closing the dialog re-enables the view. Both
     * closing and subscribing then run a profile subscription check in the background, and its
     * result is only logged.
     */
    public void showProductListAbb(final View v){
        ProvisioningDialogs.OnCreateSubscriptionDialog onCreateDialog = new ProvisioningDialogs.OnCreateSubscriptionDialog()
        {

            @Override
            public void onCloseDialogClick()
            {
                v.setClickable(true);
                    
                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
            }

            @Override
            public void onCreateDialog(Dialog dialog, TextView textView, Button closeButton)
            {

            }

        };

        SubscribeTask.OnSubscribe onSubscribe = new SubscribeTask.OnSubscribe()
        {

            @Override
            public void onSubscribe()
            {
                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
            }
        };
        ProvisioningDialogs.subscribe(context, null, onCreateDialog, onSubscribe, PRODUCT_LIST_ITEM_TYPE.ABB);
    }
    
    /**
     * Builds a new UserStatusTask on every call, since an AsyncTask can be executed only once. The
     * task runs without a progress dialog, and its exception callback does nothing.
     */
    public EngTask setCall(){
        
            return new UserStatusTask(context, PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION).setShowProgressDialog(false)
                            .setListener(new EngTask.OnTaskListener()
                            {
                                @Override
                                public void onTaskSuccess(Object result, Type type,
                                                boolean isFromCache)
                                {
                                    Data.d(getClass().getName(), "result " + result);
                                }
                                @Override
                                public void onTaskException(Exception e)
                                {

                                }

                            });
    }
    
    /**
     * Returns the URL for the profile subscription check, resolved with the stored context.
     */
    public String getUrl(){
    return    UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION);
    }
    
}
