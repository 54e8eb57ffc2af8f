/*
 * Shows the articles of one news subsection in a swipeable pager, mixes ad pages in, and lets each
 * article be shared to Facebook or Twitter from a small per-page floating button menu. newInstance
 * stores the context and subsection, then chooses the matching news list through AdvGoogleHelper.
 * onCreateView loads the menu animations and fills four per-page lists (open flags, Facebook
 * layouts, Twitter layouts, menu buttons) with one placeholder per news item. The adapter's
 * getView swaps those placeholders for the page's real views, so the lists stay indexed by pager
 * position, and restores each page's menu state. A share tap records the event, builds a landing
 * page URL from the share bundle, and then either opens the Facebook dialog or shortens the URL in
 * TweetShortUrlTask before opening the tweet composer.
 */
package it.ixdevex.calcio.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.provisioning.ShortUrlBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.FileWidthManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.SimpleAnimationListener;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fabric.AnswerTrackingType;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.socialNetworks.FacebookManager;
import it.ixdevex.calcio.task.ShortenUrlTask;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.BundleManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment dettaglio Notizia
 */
public class NewsDetail extends DetailFragment
{

    //region Campi
    private List<IndepthnewsBean> newsList;

    /**
     * Chosen in newInstance; selects the news source in loadBanners and is passed on to tracking
     * and the share bundle.
     */
    private SUBSECTION subsection;

    /**
     * Filled only by the adapter's getTabsTitles, one title per entry of newsList at the same
     * index; onCreateView reads it for tracking.
     */
    private String[] tabTitles;

    /**
     * Reassigned on every getView call, so it holds the menu layout of the page built most
     * recently; viewAnimTrasIn reads its Y position.
     */
    private LinearLayout fabSocialLayout;

    private Animation fabOpenAnimation;

    private Animation fabCloseAnimation;

    private Animation rotateForwardAnimation;

    private Animation rotateBackwardAnimation;

    /**
     * Menu button of each page, indexed by pager position; it holds a placeholder button until
     * getView finds the real one in that page's layout.
     */
    private List<FloatingActionButton> socialFabs = new ArrayList<>();

    /**
     * Set to false and never changed; the per-page open state is kept in fabOpenStates instead.
     */
    private boolean menuOpen = false;

    private List<LinearLayout> facebookFabLayouts = new ArrayList<>();

    private List<LinearLayout> twitterFabLayouts = new ArrayList<>();

    /**
     * Reused buffer that showSocialButtons clears and refills with the two share layouts before
     * animating them.
     */
    private ArrayList<View> animatedViews = new ArrayList<>();

    /**
     * Open or closed menu state for each page, indexed by pager position, starting closed; the
     * hide and show methods update it, and getView reads it to restore a rebuilt page.
     */
    private List<Boolean> fabOpenStates = new ArrayList<>();

    /**
     * Shared with TweetShortUrlTask: its onPreExecute creates and shows the dialog, and its
     * onPostExecute cancels it.
     */
    private Dialog loadingDialog;

    /**
     * The Context passed to newInstance; loadBanners and hideSocialButtons use it, so it has to be
     * set before loadBanners runs.
     */
    private Context context;

    /**
     * Stored from newInstance; the Facebook share handler in getView builds its own
     * CallbackManager instead of using this one.
     */
    private CallbackManager callbackManager;
    //endregion

    //region Costruttore
    public static NewsDetail newInstance(Context context, SUBSECTION subsection, CallbackManager callbackManager)
    {
        NewsDetail fragment = new NewsDetail();
        // Context must be assigned before loadBanners, because loadBanners passes this field to
        // AdvGoogleHelper.
        fragment.context = context;
        fragment.subsection = subsection;
        fragment.loadBanners(subsection);
        fragment.callbackManager = callbackManager;
        return fragment;
    }

    /**
     * Maps the subsection to the matching list in Data and passes it through
     * AdvGoogleHelper.setBannerNewsDetail, whose result becomes newsList, the pager's content;
     * getView renders entries of type ADV_GOOGLE as ad pages. An unlisted subsection falls back to
     * the home in-depth news list.
     */
    private void loadBanners(SUBSECTION subsection)
    {
        switch (subsection)
        {
            case FOREIGN:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.calcioInternazionale);
                break;
            }
            case TRANSFERS:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.calcioMercato);
                break;
            }
            case SERIEA:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.serieA);
                break;
            }
            case SERIEB:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.serieB);
                break;
            }
            case TEAM_NEWS:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.myTeamNews);
                break;
            }
            case TEAM_NEWS_NO_FAVOURITE:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.teamNews);
                break;
            }
            case APPWIDGET_NEWS:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.appWidgetNews);
                break;
            }
            default:
            {
                newsList = AdvGoogleHelper.get().setBannerNewsDetail(context, Data.home.getIndepthnewsList());
            }
        }
    }
    //endregion


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The parent builds the view and the pager first, so pager and tabTitles may already be
        // set when the checks below run.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Only a DetailActivity host is told to set up its floating button for this fragment; any
        // other host skips this step.
        if ((getActivity() != null) && (getActivity() instanceof DetailActivity))
            ((DetailActivity)getActivity()).visibilityFab(this);

        // If tabTitles is still null or empty, no tracking runs. Otherwise the current page drives
        // every event; for example, category "calcio" and title "Derby" send the stats label
        // "calcio_Derby".
        if (pager != null && (tabTitles != null && tabTitles.length > 0))
        {
            AnswerTrackingHelper.get().createChromecastSliderNews(pager, getContext(), subsection, newsList);
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswerPrefixNews(pager, "newsdetail", tabTitles, newsList);
            AnswerTrackingHelper.get().trackByFabric("newsdetail", tabTitles[pager.getCurrentItem()]);
            // Running on THREAD_POOL_EXECUTOR lets the stats request proceed in parallel rather
            // than wait in AsyncTask's default serial queue.
            new StatsTask(SATApplication.getContext(), "newsdetail", newsList.get(pager.getCurrentItem()).getCategory() + "_" + tabTitles[pager.getCurrentItem()]).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // These four shared Animation objects are loaded once per view creation; hideSocialButtons
        // and viewAnimTrasIn start them on the share layouts.
        fabOpenAnimation = AnimationUtils.loadAnimation(SATApplication.getContext(), R.anim.fab_open);
        fabCloseAnimation = AnimationUtils.loadAnimation(SATApplication.getContext(), R.anim.fab_close);
        rotateForwardAnimation = AnimationUtils.loadAnimation(SATApplication.getContext(), R.anim.rotate_forward);
        rotateBackwardAnimation = AnimationUtils.loadAnimation(SATApplication.getContext(), R.anim.rotate_backward);

        // Adds one placeholder per news item so getView can use set(position, ...) and
        // get(position) without an index error; with a null newsList the lists stay empty.
        if (newsList != null)
        {
            for (IndepthnewsBean newsBean : newsList)
            {
                fabOpenStates.add(false);
                facebookFabLayouts.add(new LinearLayout(getContext()));
                twitterFabLayouts.add(new LinearLayout(getContext()));
                socialFabs.add(new FloatingActionButton(getContext()));
            }
        }

        return rootView;
    }

    /**
     * The parent class uses this adapter to build the pager pages.
     */
    @Override
    protected PagerAdapter getAdapter()
    {
        return new NewsDetailPagerAdapter();
    }

    @Override
    public String getTitle()
    {
        return SECTION.NEWS.getMenuLabel();
    }

    @Override
    protected int getNavigationPosition()
    {
        return super.getMenuPosition(SECTION.NEWS, NavigationDrawerFragment.menuList);
    }

    /**
     * Looks for the first news item whose id equals the given id and returns its index, for
     * example index 2 when the third item matches. A null id, a null list or no match gives 0, the
     * first page.
     */
    @Override
    protected int getCurrentPage(String id)
    {
        if ((newsList != null) && (id != null))
        {
            for (IndepthnewsBean newsBean : newsList)
            {
                if (id.equals(newsBean.getId()))
                {
                    return newsList.indexOf(newsBean);
                }
            }
        }

        return 0;
    }

    @Override
    public Colors getColors()
    {
        return MaterialManager.get().getColors(SECTION.NEWS.getName());
    }

    /**
     * Ritorna il bundle da condividere
     *
     * @param newsBean IndepthnewsBean
     * @return Bundle
     */
    private Bundle createShareBundle(IndepthnewsBean newsBean)
    {
        // The bundle's "type", "link", "title", "description", "picture" and "name" values fill
        // the share URLs and the tweet text in this class.
        return BundleManager.get().createBundleNewsForSharing(subsection, newsBean);
    }

    /**
     * Nasconde i bottoni social
     *
     * @param addAnimation  boolean
     * @param index         int
     * @param socialFab     FloatingActionButton
     * @param facebookFabLayout LinearLayout
     * @param twitterFabLayout  LinearLayout
     */
    private void hideSocialButtons(boolean addAnimation, final int index, final FloatingActionButton socialFab, final LinearLayout facebookFabLayout, final LinearLayout twitterFabLayout)
    {
        // When addAnimation is true the button rotates back and stays disabled while the rotation
        // runs, so repeated taps cannot start overlapping animations; setFillAfter keeps the final
        // rotation.
        if (addAnimation)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_backward);
            animation.setAnimationListener(new SimpleAnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    socialFab.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    socialFab.setEnabled(true);
                }
            });
            animation.setFillAfter(true);
            socialFab.startAnimation(animation);
        }

        // Both layouts share the single fabCloseAnimation instance loaded in onCreateView.
        facebookFabLayout.startAnimation(fabCloseAnimation);
        twitterFabLayout.startAnimation(fabCloseAnimation);

        // The layouts become GONE only after 350 ms, once the close animation has played, and only
        // if the page is still closed at that point; reopening within that window leaves them
        // visible.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!fabOpenStates.get(index))
                {
                    facebookFabLayout.setVisibility(View.GONE);
                    twitterFabLayout.setVisibility(View.GONE);
                }
            }
        }, 350L);


        // The state is set to closed right away, before the delayed hide runs, and that delayed
        // check depends on this flag.
        fabOpenStates.set(index, false);
    }

    /**
     * Mostra i bottoni social
     *
     * @param addAnimation  boolean
     * @param index         int
     * @param socialFab     FloatingActionButton
     * @param facebookFabLayout LinearLayout
     * @param twitterFabLayout  LinearLayout
     */
    private void showSocialButtons(boolean addAnimation, final int index, final FloatingActionButton socialFab, LinearLayout facebookFabLayout, LinearLayout twitterFabLayout)
    {
        // The layouts become visible before the animation starts so that it can be seen; they stay
        // visible until hideSocialButtons' delayed runnable removes them.
        facebookFabLayout.setVisibility(View.VISIBLE);
        twitterFabLayout.setVisibility(View.VISIBLE);
        animatedViews.clear();
        animatedViews.add(facebookFabLayout);
        animatedViews.add(twitterFabLayout);

        if (addAnimation)
        {
            // Passes 100 as the start delay of the slide-in; the button's forward rotation then
            // runs with the same disable-while-animating guard used in hideSocialButtons.
            viewAnimTrasIn(animatedViews, 100);
            Animation animation = AnimationUtils.loadAnimation(SATApplication.getContext(), R.anim.rotate_forward);
            animation.setAnimationListener(new SimpleAnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    socialFab.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    socialFab.setEnabled(true);
                }
            });
            animation.setFillAfter(true);
            socialFab.startAnimation(animation);
        }
        // Marks the page open even when addAnimation is false, so the next tap on its button
        // closes the menu.
        fabOpenStates.set(index, true);
    }

    /**
     * Animatore social
     *
     * @param animatedViews ArrayList<View>
     * @param duration      int
     */
    public void viewAnimTrasIn(ArrayList<View> animatedViews, int duration)
    {
        // The duration argument is used as the start delay; every translation runs for a fixed 100
        // ms.
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        animatorSet.setDuration(100);
        animatorSet.setStartDelay(duration);

        for (View animatedView : animatedViews)
        {
            // Plays the shared fab_open animation on each view, then places the view at the Y
            // position of fabSocialLayout, the menu layout from the most recent getView call.
            animatedView.startAnimation(fabOpenAnimation);
            animatedView.setY(fabSocialLayout.getY());
            // With a single value, ObjectAnimator animates translationY from its current value to
            // 0.5.
            animators.add(ObjectAnimator.ofFloat(animatedView, "translationY", 0.5f));
        }

        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Turns the landing page URL passed to executeOnExecutor into a short URL through the parent
     * ShortenUrlTask, then opens the tweet composer with that short link.
     */
    class TweetShortUrlTask extends ShortenUrlTask
    {
        private Context context;

        private IndepthnewsBean newsBean;

        private int viewId;

        public TweetShortUrlTask(Context context, IndepthnewsBean newsBean, int viewId)
        {
            super(context);
            this.context = context;
            this.newsBean = newsBean;
            this.viewId = viewId;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The dialog goes into the fragment's loadingDialog field so onPostExecute can cancel
            // it later; cancelling it by the user does not stop the request.
            loadingDialog = new Dialog(context, R.style.DialogStyle);
            loadingDialog.setTitle("Attendere");
            loadingDialog.setContentView(R.layout.dialog_provisioning_loading);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface loadingDialog)
                {
                    if (loadingDialog != null)
                        loadingDialog.cancel();
                }
            });
            TextView loadingText = (TextView) loadingDialog.findViewById(R.id.text);
            // The wait text comes from the provisioning-loading message in the remote
            // configuration.
            loadingText.setText(Data.getConfig(context).getMessages().getProvisioningLoading());

            if (context != null)
            {
                loadingDialog.show();
            }
        }

        @Override
        protected void onPostExecute(ShortUrlBean bean)
        {
            // Success needs a non-null bean, outcome "ok" and a short URL; anything else only
            // shows the error toast.
            if (bean != null && bean.getOutcome().equals("ok") && bean.getShortUrl() != null)
            {
                Data.d("ShortUrlTask", "shortUrl: " + bean.getShortUrl());

                Bundle shareBundle = createShareBundle(newsBean);
                try
                {
                    // The tweet text comes from the share bundle's "name" value. A malformed short
                    // URL or an error from the composer is logged and not shown to the user.
                    new TweetComposer.Builder(context)
                            .text(shareBundle.getString("name"))
                            .url(new URL(bean.getShortUrl()))
                            .show();
                }
                catch (Exception e)
                {
                    Data.e("ShortUrlTask", "Error tweeting. ", e);
                }
            }
            else
            {
                ToastManager.showToast(NewsDetail.this.getActivity(), "Si è verificato un errore. Riprovare");
            }

            // Runs on success and on failure, so the loading dialog never stays on screen once the
            // task finishes.
            if (loadingDialog != null && loadingDialog.isShowing())
            {
                loadingDialog.cancel();
            }
        }
    }

    //region NewsDetailPagerAdapter
    public class NewsDetailPagerAdapter extends DetailFragment.DetailPagerAdapter
    {
        /**
         * Defers all setup to DetailPagerAdapter; page content comes from the enclosing fragment's
         * newsList.
         */
        protected NewsDetailPagerAdapter()
        {
            super();

        }

        /**
         * Rebuilds tabTitles on each call so that title i belongs to newsList item i; for example,
         * three news items give a three-element array. A null list gives an empty array and leaves
         * tabTitles unchanged.
         */
        @Override
        public String[] getTabsTitles()
        {
            if (newsList != null)
            {
                tabTitles = new String[newsList.size()];
                for (IndepthnewsBean indepthnewsBean: newsList)
                {
                    tabTitles[newsList.indexOf(indepthnewsBean)] = indepthnewsBean.getTitle();
                }

                return tabTitles;
            }

            return new String[]{};
        }

        @Override
        protected View getView(final int position)
        {
            // The position must be a valid index into newsList and into the four per-page lists
            // filled in onCreateView.
            final IndepthnewsBean newsBean = newsList.get(position);

            // Ad entries get their own layout that AdvManager fills, with no share menu, so their
            // placeholders in the per-page lists are never replaced.
            if (newsBean.getType().equals(CAROUSEL_TYPE.ADV_GOOGLE.getName()))
            {
                View adapter_view = inflater.inflate(R.layout.view_adv_google_news_detail, null);
                return AdvManager.get(getActivity()).showAdvNewsDetail(adapter_view);
            }
            else
            {
                View adapter_view = inflater.inflate(R.layout.adapter_indepthnews_detail, null);

                // Replaces the placeholders for this position with the real views, so click
                // handlers and the hide and show methods act on the widgets the user sees.
                socialFabs.set(position,(FloatingActionButton) adapter_view.findViewById(R.id.fabSocial));
                facebookFabLayouts.set(position,(LinearLayout) adapter_view.findViewById(R.id.facebook_fab_layout));
                twitterFabLayouts.set(position,(LinearLayout) adapter_view.findViewById(R.id.twitter_fab_layout));
                fabSocialLayout = (LinearLayout) adapter_view.findViewById(R.id.layoutFabSocial);

                facebookFabLayouts.get(position).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Tracks the share for analytics before the dialog opens; the stats
                        // request runs in parallel on the thread pool.
                        AnswerTrackingHelper.get().setEvent(AnswerTrackingType.SHARE.getName());
                        AnswerTrackingHelper.get().trackByFabric(AnswerTrackingType.SHARE_FACEBOOK.getName(), newsBean.getTitle());
                        new StatsTask(SATApplication.getContext(), AnswerTrackingType.SHAREFACEBOOK.getName(), "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        CallbackManager callbackManager = CallbackManager.Factory.create();
                        Bundle shareBundle = createShareBundle(newsBean);
                        // The landing page template has its {TYPE}, {ID}, {TITLE}, {DESCRIPTION}
                        // and {IMAGE_URL} placeholders filled from the share bundle. The
                        // title, description and image URL are percent-encoded with Uri.encode.
                        FacebookManager.getInstance(getActivity())
                                .setData(Data.getConfig(getActivity()).getLandingPageUrl()
                                        .replace("{TYPE}", shareBundle.getString("type"))
                                        .replace("{ID}", shareBundle.getString("link"))
                                        .replace("{TITLE}", Uri.encode(shareBundle.getString("title")))
                                        .replace("{DESCRIPTION}", Uri.encode(shareBundle.getString("description")))
                                        .replace("{IMAGE_URL}", Uri.encode(shareBundle.getString("picture"))), null, getActivity(), callbackManager)
                                .showSharingDialog(shareBundle, getActivity());

                        // Closes the menu of the page the pager is showing, which is the page
                        // whose button was tapped, with the rotate-back animation.
                        hideSocialButtons(true, pager.getCurrentItem(), socialFabs.get(pager.getCurrentItem()), facebookFabLayouts.get(pager.getCurrentItem()), twitterFabLayouts.get(pager.getCurrentItem()));
                    }
                });

                // Builds the same landing page URL as the Facebook branch and passes it to
                // TweetShortUrlTask for shortening; the tweet opens only after the short URL
                // arrives.
                twitterFabLayouts.get(position).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        Bundle shareBundle = createShareBundle(newsBean);
                        AnswerTrackingHelper.get().setEvent(AnswerTrackingType.SHARE.getName());
                        AnswerTrackingHelper.get().trackByFabric(AnswerTrackingType.SHARE_TWITTER.getName(), newsBean.getTitle());
                        new StatsTask(SATApplication.getContext(), AnswerTrackingType.SHARETWITTER.getName(), "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        new TweetShortUrlTask(getActivity(), newsBean, view.getId())
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(getActivity()).getLandingPageUrl()
                                        .replace("{TYPE}", shareBundle.getString("type"))
                                        .replace("{ID}",  shareBundle.getString("link"))
                                        .replace("{TITLE}", Uri.encode(shareBundle.getString("title")))
                                        .replace("{DESCRIPTION}", Uri.encode(shareBundle.getString("description")))
                                        .replace("{IMAGE_URL}", Uri.encode(shareBundle.getString("picture"))));

                        // Closes the menu right after the task starts, while the loading dialog
                        // shows.
                        hideSocialButtons(true, pager.getCurrentItem(), socialFabs.get(pager.getCurrentItem()), facebookFabLayouts.get(pager.getCurrentItem()), twitterFabLayouts.get(pager.getCurrentItem()));
                    }
                });

                // Restores the saved menu state when a page is rebuilt, for example after it
                // scrolled out of the pager's retained range: closed pages are hidden with no
                // rotation, and open pages slide in again.
                if (position != -1)
                {
                    if (fabOpenStates != null && fabOpenStates.get(position) != null )
                    {
                        if (!fabOpenStates.get(position))
                            hideSocialButtons(false, position, socialFabs.get(position), facebookFabLayouts.get(position), twitterFabLayouts.get(position));
                        else
                            showSocialButtons(true, position, socialFabs.get(position), facebookFabLayouts.get(position), twitterFabLayouts.get(position));
                    }
                }

                // Toggles this page's menu with the position captured when the view was built,
                // switching between the hide and show methods based on fabOpenStates.
                socialFabs.get(position).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (position != -1)
                        {
                            if (fabOpenStates != null && fabOpenStates.get(position) != null )
                            {
                                if (fabOpenStates.get(position))
                                    hideSocialButtons(true, position, socialFabs.get(position), facebookFabLayouts.get(position), twitterFabLayouts.get(position));
                                else
                                    showSocialButtons(true, position, socialFabs.get(position), facebookFabLayouts.get(position), twitterFabLayouts.get(position));
                            }
                        }
                    }
                });

                SimpleDraweeView image = (SimpleDraweeView) adapter_view.findViewById(R.id.image);

                if (isAdded())
                {
                    // Computes a 16:9 height from the screen width, for example 1080 px wide gives
                    // (1080 × 9) / 16 = 607 px using integer division.
                    int FixedHeight = (getResources().getDisplayMetrics().widthPixels * 9) / 16;

                    // On phones the image takes the 16:9 height, and the card starts just below it
                    // at topMargin FixedHeight.
                    if (!getResources().getBoolean(R.bool.isTablet))
                    {
                        ViewGroup.LayoutParams params = image.getLayoutParams();
                        params.height = FixedHeight;
                        image.setLayoutParams(params);
                    }

                    CardView card = (CardView) adapter_view.findViewById(R.id.card_view);

                    RelativeLayout.LayoutParams paramsCard = (RelativeLayout.LayoutParams) card.getLayoutParams();

                    // On tablets the card overlaps the image: its top margin is half the 16:9
                    // height minus 130 dp, and it has side margins plus a translucent white
                    // background so the image shows through.
                    if (getResources().getBoolean(R.bool.isTablet))
                    {
                        paramsCard.topMargin = (FixedHeight / 2) - (int) FileWidthManager.convertDpToPixel(130, getActivity());
                        paramsCard.leftMargin = (int) getResources().getDimension(R.dimen.activity_margin_left);
                        paramsCard.rightMargin = (int) getResources().getDimension(R.dimen.activity_margin_right);
                        card.setCardBackgroundColor(Color.parseColor("#ccffffff"));

                    }
                    else
                    {
                        paramsCard.topMargin = FixedHeight;
                    }
                }

                TextView date = (TextView) adapter_view.findViewById(R.id.date);
                TextView title = (TextView) adapter_view.findViewById(R.id.title);
                TextView abstract_text = (TextView) adapter_view.findViewById(R.id.abstract_text);
                TextView text = (TextView) adapter_view.findViewById(R.id.text);

                if(isAdded() && getActivity()!=null)
                {
                    // The user's text size preference defaults to 15, and a failed read also keeps
                    // 15. The title is scaled by 1.1 (16.5) and the abstract by 1.05 (15.75).
                    int userTextSize = 15;
                    try {
                        userTextSize = Preferences.getInt(getActivity(), PREFS.U_TEXT_SIZE, 15);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    title.setTextSize((float) (userTextSize *1.1));
                    abstract_text.setTextSize((float) (userTextSize *1.05));
                    text.setTextSize((float) (userTextSize));
                }

                if (newsBean.getTitle() != null)
                    title.setText(newsBean.getTitle().trim());

                if (newsBean.getAbstractText() != null)
                {
                    // Android N and later use the mode-taking Html.fromHtml overload, and older
                    // versions use the single-argument one; the body text below follows the same
                    // split.
                    if (AndroidVersionUtils.get().hasNougat())
                    {
                        abstract_text.setText(Html.fromHtml(newsBean.getAbstractText(), Html.FROM_HTML_MODE_LEGACY));
                    }
                    else
                    {
                        abstract_text.setText(Html.fromHtml(newsBean.getAbstractText()));
                    }

                }

                if (newsBean.getText() != null)
                {
                    if (AndroidVersionUtils.get().hasNougat())
                    {
                        String testo = newsBean.getText();
                        text.setText(Html.fromHtml(testo, Html.FROM_HTML_MODE_LEGACY));
                    }
                    else
                    {
                        text.setText(Html.fromHtml(newsBean.getText()));
                    }
                }
                // Bottom padding leaves room for the floating menu plus a small gap and, on
                // Lollipop and later, the visible navigation bar height, so the last lines are not
                // hidden.
                if(isAdded())
                {
                    double offsetHeight =0;
                    if(AndroidVersionUtils.get().hasLollipop())
                        offsetHeight=ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
                    text.setPadding( 20, 0, 20,  (int)(getResources().getDimension(R.dimen.floatingActionMenu_paddingBottom) +getResources().getDimension(R.dimen.dimens_small)+offsetHeight));
                }

                if (newsBean.getPubDate() != null)
                {

                    // News published before the start of today shows day and month with the time,
                    // in the form dd/MM HH:mm; news from today shows only HH:mm.
                    if (newsBean.getPubDate().before(DateUtils.beginOfDay(new Date())))
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm", Locale.ITALY);
                        date.setText(sdf.format(newsBean.getPubDate()));
                    }
                    else
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ITALY);
                        date.setText(sdf.format(newsBean.getPubDate()));
                    }
                }

                adapter_view.setTag(Integer.valueOf(position));

                // Loads the thumbnail through Fresco using the URL FileWidthManager gives for a
                // 1.0 width factor, only while the fragment is attached.
                if (isAdded())
                    FrescoManager.get().setImage(FileWidthManager.getImageUrl(getActivity(), newsBean.getThumbnailURL(), 1.0), image);

                NestedScrollView nestedScrollView = (NestedScrollView) adapter_view.findViewById(R.id.scroll_view);
                // Hands the page's scroll view to the parent class's scroll handling before the
                // page is returned to the pager.
                setScrollListener(nestedScrollView);
                return adapter_view;
            }
        }


    }

    //endregion
}
