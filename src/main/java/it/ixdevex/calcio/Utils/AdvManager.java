/*
 * Singleton that shows, positions, animates and times ad banners for users who are not subscribed,
 * and for every user inside NexPlayerActivity. get binds it to the current activity's banner
 * image, container and footer views. Then showAdv, or each tick of the periodic timer, calls
 * loadFooterAd: it shows the house banner from Data.home and, when the Google settings allow,
 * loads a footer AdView. The activity supplies timings and flags by implementing AdvAnimator,
 * AdvScheduler or AdvTimer, which are cast at runtime. The position field records whether the
 * container sits at its starting point or has been hidden by scrolling.
 */
package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;
import it.ixdevex.calcio.Bean.config.Adv;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.TrackingManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gestisce adv e banner per utenti NON abbonati.
 * <p/>
 * L'activity deve contenere l'immagine del banner con id <b>@+id/adv</b>, il contenitore
 * <b>@+id/advContainer</b> e il footer <b>@+id/advAdGoogleBannerFooter</b>.
 */
public class AdvManager {

    /**
     * AdvAnimator con i metodi per abilitare o disabilitare gli aspetti di animazione dei banner
     */
    public interface AdvAnimator {
        /**
         * When true, showBanner plays banner_in on the container and then the hide animation.
         */
        boolean isAdvAnimationEnabled();

        /**
         * Gates scroll and resetPosition; when false, both leave the container where it is.
         */
        boolean isAdvScrollEnabled();

    }

    /**
     * @interface AdvScheduler per la schedulazione di apparizione e scomparsa dei banner
     */
    public interface AdvScheduler extends AdvAnimator {
        /**
         * Used as the start offset of banner_out, that is, how long the banner stays after sliding
         * in.
         */
        int getAdvDurationMillis();

        /**
         * Initial delay before the first timer tick.
         */
        int getAdvDelayMillis();

    }

    /**
     * @interface AdvTimer per la schedulazione periodica di apparizione dei banner
     */
    public interface AdvTimer extends AdvScheduler {
        /**
         * Period between timer ticks; a value of zero or less makes scheduleAtFixedRate throw
         * IllegalArgumentException, which startAdvTimer catches.
         */
        int getAdvRateMillis();
    }

    public enum ADV_POSITION {STARTING_POINT, MIDDLE, END_POINT}

    /**
     * Shared by every caller; it keeps a reference to the last non-null activity passed to get.
     */
    private static AdvManager instance;
    /**
     * Created on the thread that builds the instance, so Timer-thread work is posted back to that
     * thread's looper before touching views.
     */
    private Handler handler = new Handler();
    private Timer timer;
    private Activity activity;

    private RelativeLayout advContainer;
    private String positionLabel = "Position: ";
    /**
     * Set by the first attach callback and never cleared here, so that callback repositions the
     * banner only once for this instance.
     */
    private boolean advPositioned = false;

    /**
     * Posizione del banner tutto in su = {@link it.ixdevex.calcio.Utils.AdvManager.ADV_POSITION#END_POINT},
     * tutto in giu = {@link it.ixdevex.calcio.Utils.AdvManager.ADV_POSITION#STARTING_POINT}
     */
    private ADV_POSITION position = ADV_POSITION.STARTING_POINT;

    /**
     * Size of the news-detail AdView.
     */
    private AdSize bannerSize = AdSize.MEDIUM_RECTANGLE;
    private AdView newsDetailAdView;
    /**
     * Switched to LEADERBOARD on tablets in loadFooterAd, and it stays that way afterwards.
     */
    private AdSize footerSize = AdSize.SMART_BANNER;
    private AdView footerAdView;
    /**
     * Fetched lazily and, once non-null, reused without refetching.
     */
    private AdGoogleSettings adGoogleSettings;

    private SimpleDraweeView advImage;
    private LinearLayout advFooter;
    /**
     * Kept so that the previous listener can be removed before a new one is added, so listeners do
     * not pile up on the image.
     */
    private View.OnAttachStateChangeListener advAttachListener;

    /**
     * Istanzia il manager se non ancora presente e inizializza l'activity per la quale effettuare le scorrimenti del
     * banner presente
     *
     * @param activity Activity da inizializzare
     * @return AdvManagerSingleton
     */
    public static AdvManager get(Activity activity) {
        // With a null activity, the instance keeps its earlier activity and views.
        if (instance == null) instance = new AdvManager();
        if (activity != null) {
            instance.activity = activity;
            // findViewById gives null when the layout lacks an id; showAdv checks advImage and
            // advFooter for null, while the other methods expect them to be present.
            instance.advImage = (SimpleDraweeView) activity.findViewById(R.id.adv);
            instance.advContainer = (RelativeLayout) activity.findViewById(R.id.advContainer);
            instance.advFooter = (LinearLayout) activity.findViewById(R.id.advAdGoogleBannerFooter);
        }
        return instance;
    }

    public RelativeLayout getAdvContainer() {
        return advContainer;
    }


    /**
     * With gotoHome false nothing happens; otherwise any running timer is cancelled first, so at
     * most one timer schedules ticks.
     */
    public void startAdvTimer(boolean gotoHome) {

        if (gotoHome) {
            if (timer != null) stopAdvTimer();
            timer = new Timer();
            try {
                final AdvTimer advTimeScheduler = (AdvTimer) this.activity;
                // The TimerTask runs on the Timer's thread, so each tick posts loadFooterAd(0) to
                // the handler, where the views can be touched.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                loadFooterAd(0);
                            }
                        });
                    }
                }, advTimeScheduler.getAdvDelayMillis(), advTimeScheduler.getAdvRateMillis());
            } catch (ClassCastException ex) {
                Data.e(this.getClass().getName(), "Activity must implement OnTimeAdvScheduler interface");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling, purging and nulling lets a later startAdvTimer build a fresh Timer.
     */
    public void stopAdvTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void showAdv(final int offset) {
        // Drops pending messages with what 0, which covers runnables posted earlier to this
        // handler, such as a previous delayed load or queued timer ticks.
        handler.removeMessages(0);
        if (activity != null) {
            // Subscribers see the ad views hidden, except inside NexPlayerActivity.
            if (!ProvisioningUserCache.get().isSubscribed(activity) || activity instanceof NexPlayerActivity) {
                if (advImage != null)
                    advImage.setVisibility(View.VISIBLE);
                if (advFooter != null)
                    advFooter.setVisibility(View.VISIBLE);

                // The load is scheduled only when the config gives a positive delay; with a delay
                // of 0 or no config, the views are made visible but no ad is loaded.
                if (Data.getConfig(activity) != null && Data.getConfig(activity).getAdvertising() != null && Data.getConfig(activity).getAdvertising().getDefaultDelayMillis() > 0)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFooterAd(offset);
                        }
                    }, Data.getConfig(activity).getAdvertising().getDefaultDelayMillis());
            } else {
                if (advImage != null)
                    advImage.setVisibility(View.GONE);
                if (advFooter != null)
                    advFooter.setVisibility(View.GONE);
            }
        }
    }


    public void hideAdv() {
        advImage.setVisibility(View.GONE);
        advFooter.setVisibility(View.GONE);
    }

    /**
     * Subscription is checked again here because a timer tick or delayed post can run after the
     * status has changed.
     */
    private void loadFooterAd(int offset) {

        if (!ProvisioningUserCache.get().isSubscribed(activity) || activity instanceof NexPlayerActivity) {
            showBanner(offset);
            if (adGoogleSettings == null)
                adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(activity);

            // The footer loads only if Google ads are enabled, the home Adv exists and allows
            // third-party ads, and the footer flag is on; otherwise the footer is hidden.
            if (adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled() && Data.home.getAdv() != null && Data.home.getAdv().isThirdPartyADV() && adGoogleSettings.isAdvFooterEnabled()) {
                String footerId;
                if (activity.getResources().getBoolean(R.bool.isTablet)) {
                    footerSize = AdSize.LEADERBOARD;
                    footerId = adGoogleSettings.getTabletId().getAdvFooterId();
                } else {
                    footerId = adGoogleSettings.getSmartphoneId().getAdvFooterId();
                }

                // The helper receives the current AdView and returns the one to use, which
                // replaces the field.
                footerAdView = AdvGoogleHelper.get().checkAndSetAdView(activity, footerAdView, footerSize, footerId);
                loadAdView(footerAdView, offset);
                // Once the Google footer loads, the house banner image is hidden.
                footerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        advImage.setVisibility(View.GONE);
                    }
                });
            } else {
                advFooter.setVisibility(View.GONE);
            }
        }
    }

    private void showBanner(final int offset) {

        // With no Adv on Data.home, nothing is shown.
        Adv adv = Data.home.getAdv() != null && Data.home.getAdv() != null ? Data.home.getAdv() : null;

        if (adv != null) {

            try {
                String url = FileWidthManager.getImageUrl(activity, adv.getImages().get(activity), 1);
                FrescoManager.get().setImage(url, R.drawable.transparent, advImage);

                if (activity.getResources().getBoolean(R.bool.isTablet)) {
                    advImage.setAspectRatio(6.5f);
                }


                // An aspect ratio of width over height of 6.5 applies on every device; for
                // example, a width of 1080 px gives a height of about 166 px.
                advImage.setAspectRatio(6.5f);

                // FIT_XY stretches the image to fill those bounds, ignoring its own proportions.
                advImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

                final Adv finalAdv = adv;

                // When the activity is not an AdvAnimator, both the scroll reset and the animation
                // below are skipped.
                final AdvAnimator animator = activity instanceof AdvAnimator ? (AdvAnimator) activity : null;
                boolean advAnimationEnabled = animator != null && animator.isAdvAnimationEnabled();
                Animation bannerIn = AnimationUtils.loadAnimation(activity, R.anim.banner_in);

                if (advAttachListener != null)
                    advImage.removeOnAttachStateChangeListener(advAttachListener);
                advAttachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Only the first attach repositions the container.
                        if (!advPositioned) {
                            resetPosition(offset);
                            advPositioned = true;
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                };
                advImage.addOnAttachStateChangeListener(advAttachListener);

                advImage.setVisibility(View.VISIBLE);


                this.advImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each click records a stats hit with the campaign id and banner type on
                        // the thread pool, then hands the Adv's links to TrackingManager.
                        new StatsTask(activity, finalAdv.getCampaignId()).setSubsection(finalAdv.getBannerType()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        TrackingManager.manage(activity, finalAdv.getLinks());
                    }
                });


                if (animator != null && animator.isAdvScrollEnabled()) {
                    resetPosition(offset);
                }

                // banner_in runs first; when it ends, the hide animation starts after
                // getAdvDurationMillis and then sets the container to GONE.
                if (advAnimationEnabled) {
                    final Animation endAnimation = createHideAnimation(advContainer);
                    bannerIn.setAnimationListener(new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            advContainer.startAnimation(endAnimation);
                        }
                    });
                    advContainer.startAnimation(bannerIn);
                }

                Data.d("ADVPOSITION", "" + advContainer.getY());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * If the activity is not an AdvScheduler, the returned animation has neither a start offset
     * nor an end listener, so the view stays visible after it plays.
     */
    private Animation createHideAnimation(final View view) throws Exception {
        Animation banner_out = AnimationUtils.loadAnimation(activity, R.anim.banner_out);

        try {
            AdvScheduler scheduler = (AdvScheduler) activity;
            banner_out.setStartOffset(scheduler.getAdvDurationMillis());
            banner_out.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }
            });
        } catch (ClassCastException ex) {
            Data.e(AdvManager.class.getName(), "Activity must implement OnTimeAdvScheduler interface");
        }

        return banner_out;
    }


    /**
     * Permette di implementare uno scorrimento verticale
     *
     * @param dy
     * @return ADV_POSITION nel caso in cui si decida di scrivere una logica su questa posizione del banner
     */
    public ADV_POSITION scroll(int dy, boolean hasContent, int bannerHeight) {
        try {
            if (((AdvAnimator) activity).isAdvScrollEnabled()) {

                final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, activity.getResources().getDisplayMetrics());

                Animation bannerOut = AnimationUtils.loadAnimation(activity, R.anim.banner_out);
                Animation bannerIn = AnimationUtils.loadAnimation(activity, R.anim.banner_in);

                int scrollBase = 0;
                int keepAlive = ScreenUtils.get().getActionBarHeight(activity);
                if (keepAlive + dy <= scrollBase) {
                    if (position != ADV_POSITION.END_POINT) {
                        advContainer.startAnimation(bannerOut);

                        position = ADV_POSITION.END_POINT;
                        // The container becomes GONE right after banner_out starts.
                        advContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (position != ADV_POSITION.STARTING_POINT) {
                        advContainer.setVisibility(View.VISIBLE);
                        advContainer.startAnimation(bannerIn);

                        position = ADV_POSITION.STARTING_POINT;

                    }
                }

            }

        } catch (ClassCastException ex) {
            // When the activity is not an AdvAnimator, this is logged and the unchanged position
            // is returned.
            Data.e(this.getClass().getName(), "Activity must implement OnPerformAdvAnimation interface");
        }
        return position;
    }

    public void onPageSwype(float page, int bottomOffset) {

        // Repositions only once get has bound the container.
        if (advContainer != null)
            resetPosition(bottomOffset);

    }

    /**
     * Effettua un reset della posizione dell'immagine all'interno della pagina
     */
    public void resetPosition(int bottomOffset) {
        // positionY is the screen height minus the container height, bottomOffset and the status
        // bar; for example, 1920 - 200 - 100 - 0 gives 1620. The status bar is subtracted only
        // below Lollipop. The method also marks STARTING_POINT and makes the container visible.
        try {
            if (((AdvAnimator) activity).isAdvScrollEnabled()) {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();

                final int topOffset = 0;
                int statusBarHeight = AndroidVersionUtils.get().hasLollipop() ? 0 : ScreenUtils.get().getStatusBarHeight(activity);
                int activeHeight = dm.heightPixels;
                int positionY = activeHeight - advContainer.getHeight() - bottomOffset - statusBarHeight - topOffset;

                Data.d(this.getClass().getName(), positionLabel + positionY);
                advContainer.setY(positionY);
                position = ADV_POSITION.STARTING_POINT;

                advContainer.setVisibility(View.VISIBLE);
            }
        } catch (ClassCastException ex) {
            Data.e(this.getClass().getName(), "Activity must implement OnPerformAdvAnimation interface");
        }
    }

    /**
     * Fornita al client un flag che indica se l'immagine di adv si trova in posizione iniziale
     *
     * @return ritorna true se il banner si trova in posizione iniziale
     */
    public boolean isOnStartingPosition() {
        return position == ADV_POSITION.STARTING_POINT;
    }

    /**
     * Repositions, starts the ad request, then attaches the AdView only if the footer is empty;
     * any previous parent, assumed to be a LinearLayout, is first cleared of all its children.
     */
    private void loadAdView(AdView adView, final int offset) {
        Data.d(this.getClass().getName(), "start showAdvGoogle");
        resetPosition(offset);
        adView.loadAd(AdvGoogleHelper.get().getAdRequest());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (advFooter.getChildCount() == 0) {
            if (adView.getParent() != null)
                ((LinearLayout) adView.getParent()).removeAllViews();

            advFooter.addView(adView, layoutParams);

        }
    }

    /**
     * Returns the container holding the news-detail ad, or null when the user is subscribed, the
     * settings are missing, or Google ads or the news-detail flag are off. The passed view must
     * contain advAdGoogleNewsDetailContainer.
     */
    public View showAdvNewsDetail(View view) {

        if (adGoogleSettings == null)
            adGoogleSettings = AdvGoogleHelper.get().getAdGoogleSettings(activity);
        if (!ProvisioningUserCache.get().isSubscribed(activity) && adGoogleSettings != null && adGoogleSettings.isAdvGoogleEnabled()) {

            String advNewsDetailId;
            if (activity.getResources().getBoolean(R.bool.isTablet)) {
                advNewsDetailId = adGoogleSettings.getTabletId().getAdvNewsDetailId();
            } else {
                advNewsDetailId = adGoogleSettings.getSmartphoneId().getAdvNewsDetailId();
            }

            // The AdView is prepared even when the news-detail flag turns out to be off.
            newsDetailAdView = AdvGoogleHelper.get().checkAndSetAdView(activity, newsDetailAdView, bannerSize, advNewsDetailId);

            if (adGoogleSettings.isAdvNewsDetailEnabled()) {
                AdRequest adRequest = AdvGoogleHelper.get().getAdRequest();
                newsDetailAdView.loadAd(adRequest);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.advAdGoogleNewsDetailContainer);

                if (layout.getChildCount() == 0) {
                    if (newsDetailAdView.getParent() != null)
                        ((LinearLayout) newsDetailAdView.getParent()).removeAllViews();

                    layout.addView(newsDetailAdView);
                }
                return layout;

            }
        }
        return null;
    }

}
