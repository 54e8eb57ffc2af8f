/*
 * Queues image URLs for background prefetching. The two static startActionDownload helpers put
 * either one URL or an array of URLs into an Intent, each with its own action. IntentService then
 * runs onHandleIntent on its single worker thread, one Intent at a time. That method reads the
 * extra that matches the action and passes each non-empty URL to dowloadFrescoImage, which hands
 * it to FrescoManager for caching.
 */
package it.ixdevex.calcio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import it.ixdevex.calcio.Utils.FrescoManager;

/**
 * An {@link IntentService} that downloads and caches images with Fresco
 * on a separate handler thread.
 */

public class DownloadImageService extends IntentService {

    private static final String TAG = "it.ixdevex.calcio.service.DownloadImageService";
    /**
     * The action decides which extra onHandleIntent reads, so each action must stay paired with
     * its own key: ACTION_DOWNLOAD_IMAGE with EXTRA_IMAGE_URL, and ACTION_DOWNLOAD_IMAGES with
     * EXTRA_IMAGES_URL.
     */
    private static final String ACTION_DOWNLOAD_IMAGE = "it.ixdevex.calcio.service.action.DOWNLOAD_IMAGE";
    private static final String ACTION_DOWNLOAD_IMAGES = "it.ixdevex.calcio.service.action.DOWNLOAD_IMAGES";

    private static final String EXTRA_IMAGE_URL = "it.ixdevex.calcio.service.extra.IMAGE_URL";
    private static final String EXTRA_IMAGES_URL = "it.ixdevex.calcio.service.extra.IMAGES_URL";

    public DownloadImageService() {
        super("DownloadImageService");
    }

    /**
     * Starts this service to download and cache the image at the given url. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDownload(Context context, String imageUrl) {
        Intent intent = new Intent(context, DownloadImageService.class);
        intent.setAction(ACTION_DOWNLOAD_IMAGE);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        context.startService(intent);
    }

    /**
     * The whole array travels in one Intent, so all of its URLs are handled in a single
     * onHandleIntent call rather than as separate queued tasks.
     */
    public static void startActionDownload(Context context, String[] imagesUrl) {
        Intent intent = new Intent(context, DownloadImageService.class);
        intent.setAction(ACTION_DOWNLOAD_IMAGES);
        intent.putExtra(EXTRA_IMAGES_URL, imagesUrl);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_IMAGE.equals(action)) {
                final String imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
                // Null or empty URLs are skipped without any effect.
                if(!TextUtils.isEmpty(imageUrl)) {
                    dowloadFrescoImage(imageUrl);
                }
            }
            if (ACTION_DOWNLOAD_IMAGES.equals(action)) {
                final String[] imagesUrl = intent.getStringArrayExtra(EXTRA_IMAGES_URL);
                // Each entry is checked on its own; for {"a", "", "b"} only "a" and "b" are
                // cached.
                for(int i = 0; i < imagesUrl.length; i++) {
                    if(!TextUtils.isEmpty(imagesUrl[i])) {
                        dowloadFrescoImage(imagesUrl[i]);
                    }
                }
            }
        }
    }

    public void dowloadFrescoImage(String imageUrl){
        // Uses the application context rather than the service, whose lifetime ends once
        // IntentService has handled all queued Intents.
        FrescoManager.get().cacheImage(getApplicationContext(),imageUrl);
    }
}
