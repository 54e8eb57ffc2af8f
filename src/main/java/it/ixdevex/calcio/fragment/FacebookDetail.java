/*
 * Shows Facebook posts, mixed with Google ad pages, in a swipeable pager, and loads each post's
 * image, like controls and comments from the Graph API. onViewCreated fills the shared list
 * facebookPageAdGoogle and picks the page whose id matches contentId. DetailPagerAdapter builds
 * one page per list entry and calls loadComments for each post page. CommentsTaskListener then
 * swaps in a FacebookDetailAdapter holding the loaded data, and that adapter's first row starts an
 * ImageTaskListener that picks and caches a preview URL. The page position, the selected post, the
 * list and the like widgets are static, so every instance shares them, and the per-page maps are
 * keyed by pager position.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.LikeView;

import it.eng.bms.android.libs.utilities.DateUtils;
import it.eng.bms.android.libs.utilities.EngTask;
import it.eng.bms.android.libs.utilities.HttpManager;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Adapter.pagerAdapter.TabPagerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.facebookPage.Comment;
import it.ixdevex.calcio.Bean.facebookPage.FacebookImages;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPageData;
import it.ixdevex.calcio.Bean.facebookPage.Images;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.socialNetworks.FacebookInterface;
import it.ixdevex.calcio.socialNetworks.FacebookManager;
import it.ixdevex.calcio.socialNetworks.FacebookTask;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Pull-to-refresh on a page calls onRefresh, the comment-send task reports to onTaskSuccess and
 * onTaskException, and Facebook login completion arrives through onLoginCompleted.
 */
public class FacebookDetail extends DetailFragment implements SwipeRefreshLayout.OnRefreshListener, EngTask.OnTaskListener, FacebookInterface{

    /**
     * loadComments fills {ID}, {ACCESS_TOKEN} and {COMMENT_LIMIT}; the response is parsed as FacebookPageData, with
     * comments, like summary and shares.
     */
    private final String postUrl = "https://graph.facebook.com/{ID}?fields=picture,message,source,type,object_id,comments.fields(message,created_time,from).limit({COMMENT_LIMIT}),likes.summary(true),shares&access_token={ACCESS_TOKEN}";
    private Map<Integer, Button> likeButtons = new HashMap<>();
    private Map<Integer, EditText> commentEditTexts = new HashMap<>();
    private Map<Integer, ViewSwitcher> likeSwitchers = new HashMap<>();
    /**
     * Holds each post page's comment list, stored by getView and read by onRefresh to reload the
     * page being shown.
     */
    private Map<Integer, RecyclerView> recyclerViews = new HashMap<>();
    /**
     * Stored by getView so that CommentsTaskListener can stop the spinner of the page whose
     * request finished.
     */
    private Map<Integer, SwipeRefreshLayout> refreshLayouts = new HashMap<>();
    /**
     * Holds the preview URL that ImageTaskListener chose for each page, so row 0 of the shown page
     * can reuse it instead of sending a new request.
     */
    private Map<Integer, String> imageUrls = new HashMap<>();
    /**
     * Used for non-video posts, while formatUrl is used for videos. Both responses are parsed as
     * FacebookImages.
     */
    private String imagesUrl = "https://graph.facebook.com/{ID}?fields=images&access_token={ACCESS_TOKEN}";
    private String formatUrl = "https://graph.facebook.com/{ID}?fields=format&access_token={ACCESS_TOKEN}";
    private String commentsUrl = "https://graph.facebook.com/{ID}/comments?access_token={ACCESS_TOKEN}";
    /**
     * Avatar of a comment's author, filled with the author's id and needing no token.
     */
    private String pictureUrl = "https://graph.facebook.com/{ID}/picture";
    private String fqlLikeUrl = "https://graph.facebook.com/fql?q=SELECT%20object_id%20FROM%20like%20WHERE%20user_id={USER_ID}%20AND%20object_id={OBJECT_ID}&access_token={ACCESS_TOKEN}";
    public String contentId;

    private DetailPagerAdapter pagerAdapter;
    /**
     * Static, so it outlives one fragment instance. getCurrentPage, onPageSelected and
     * onPostSelected write it, and it is the key into the per-page maps.
     */
    private static int currentPosition;
    public static FacebookPageData fbPost;
    /**
     * The pager's item list, holding both posts and ad entries. It starts empty, so getCount
     * returns 0 until onViewCreated replaces it.
     */
    public static List<FacebookPageData> facebookPageAdGoogle = new ArrayList<>();

    /**
     * Reassigned each time a like row binds, so the widgets of the most recently bound page are
     * the ones setupLikeView and updateLoginState act on.
     */
    private static LinearLayout likeLayout;
    private static LikeView likeView;
    private static LinearLayout loginButtonLayout;

    private CallbackManager callbackManager;
    private FacebookManager facebookManager;

    public FacebookDetail() {
    }

    /**
     * Sets the fields directly. callbackManager routes login results to registerLoginCallback's
     * callback, and contentId chooses the first page shown.
     */
    public static FacebookDetail newInstance(CallbackManager callbackManager, String contentId) {
        FacebookDetail fragment = new FacebookDetail();
        fragment.callbackManager = callbackManager;
        fragment.contentId = contentId;
        return fragment;
    }

    @Override
    protected void onViewCreated() {
        // Built before super.onViewCreated(), so getAdapter() already returns it if the superclass
        // asks for it during setup.
        pagerAdapter = new DetailPagerAdapter();
        super.onViewCreated();
        ((DetailActivity) getActivity()).visibilityFab(FacebookDetail.this);

        facebookManager = FacebookManager.getInstance(SATApplication.getContext());

        // recupero gli annunci di Google AdMob per la sezione Social
        facebookPageAdGoogle = AdvGoogleHelper.get().setBannerFacebookDetail(getContext(), Data.facebookPage);

        // Only a non-empty list is searched. Otherwise currentPosition keeps whatever static value
        // it already had.
        if ((facebookPageAdGoogle != null) && !facebookPageAdGoogle.isEmpty() && facebookPageAdGoogle.size() > 0) {
            currentPosition = getCurrentPage(contentId);
        }

        // The bound check keeps get() in range when a stale position is larger than the new list.
        if ((facebookPageAdGoogle != null) && facebookPageAdGoogle.size() > currentPosition) {
            fbPost = facebookPageAdGoogle.get(currentPosition);
        }

        pager.setCurrentItem(currentPosition);
        pagerAdapter.notifyDataSetChanged();

        //traccio
        if (fbPost!=null && fbPost.getMessage()!=null){
            String message = fbPost.getMessage();
            // Tracks at most the first 20 characters: a 35-character message is sent as its first
            // 20.
            AnswerTrackingHelper.get().trackByFabric(SECTION.SOCIAL.getMenuLabel(), message.length() > 20 ? message.substring(0, 20) : message);
        }

        // One stats hit runs on the shared thread pool when the detail opens, and onPageSelected
        // sends another for each page change.
        new StatsTask(SATApplication.getContext(), "postFacebook", "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Manage pager and tabs scrolling.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The ad bar only follows the swipe when ad scrolling is on. Dragging forward
                // gives position == currentPosition, and the offset is used as is. Dragging back
                // gives the previous position, with an offset running from 1 down, so 1 - offset
                // measures the distance. Example: current page 3, dragged back a quarter, gives
                // position 2 and offset 0.75, which becomes 0.25.
                if(advAnimator != null && advAnimator.isAdvScrollEnabled())
                if (position == currentPosition) {
                    AdvManager.get(getActivity()).onPageSwype(positionOffset, getADVPaddingBottom());
                } else {
                    AdvManager.get(getActivity()).onPageSwype(1 - positionOffset, getADVPaddingBottom());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The shared post and position are updated first, so later refreshes and likes
                // target the new page.
                fbPost = facebookPageAdGoogle.get(position);
                currentPosition = position;

                //traccio
                if (fbPost!=null && !fbPost.getType().equals(CAROUSEL_TYPE.ADV_GOOGLE.getName()) && fbPost.getMessage() != null) {
                    if (fbPost.getMessage().length()>90){
                        AnswerTrackingHelper.get().trackByFabric(SECTION.SOCIAL.getMenuLabel(), fbPost.getMessage().substring(0,90));
                    } else
                        AnswerTrackingHelper.get().trackByFabric(SECTION.SOCIAL.getMenuLabel(), fbPost.getMessage());
                }

                //statistiche
                new StatsTask(SATApplication.getContext(), "postFacebook", "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Ad pages register no refresh layout, so this only fires from a post page, whose list getView
     * stored under the same position.
     */
    public void onRefresh() {
        loadComments(recyclerViews.get(currentPosition), currentPosition);
    }

    /**
     * This method set a listener item that handle the scrolling of the news list.
     * @param recyclerView : recycler view that need the scrolling functionality.
     */
   protected void setADVScrollerListener(RecyclerView recyclerView) {
        if (recyclerView != null)
        if((advAnimator != null) && (advAnimator.isAdvScrollEnabled())) {
            // dy > 0 marks a downward scroll, and the raw delta is passed so the ad bar can move
            // by the same amount.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scroller != null) {
                        scroller.onScroll(dy, dy > 0, getADVPaddingBottom());
                    }
                   }
                });
            }
           }

    /**
     * Metodo che recupera l'access token della sessione Facebook.
     * @return il token di accesso della sessione o, in sua assenza, quello dell'app.
     */
    private String getAccessTokenString() {
        // Used for comment loading. Image requests in the adapter always use the app token
        // instead.
        if (AccessToken.getCurrentAccessToken() != null) {
            return AccessToken.getCurrentAccessToken().getToken();
        } else {
            return Data.home.getFacebookAppAuthToken();
        }
    }

    /**
     * Acts on the static widgets, so it must run after a like row has assigned likeView and
     * loginButtonLayout. A tap on the login area asks for the "email" read permission, and the
     * result comes back through callbackManager.
     */
    private void setupLikeView() {
        likeView.setLikeViewStyle(LikeView.Style.STANDARD);
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);

        loginButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("email"));
            }
        });
    }

    private void registerLoginCallback() {
        // Registered again on every bind of a like row. Success shows the like view, while cancel
        // and error leave the layout as it is.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback() {
                    public void onSuccess(Object o) {
                        handleLoginResult((LoginResult) o);
                    }

                    public void onCancel() {
                    }

                    public void onError(FacebookException exception) {
                    }

                    public void handleLoginResult(LoginResult loginResult) {
                        updateLoginState();
                    }
        }
        );
    }

    /**
     * Also called unconditionally when a like row binds, so the like view is shown there whether
     * or not a session exists.
     */
    private void updateLoginState() {
        loginButtonLayout.setVisibility(View.GONE);
        likeView.setVisibility(View.VISIBLE);
    }

    public FacebookPageData getFbPost() {
        return fbPost;
    }

    public void setFbPost(FacebookPageData fbPost) {
        // Writes the static field, so the change is visible to every instance.
        this.fbPost = fbPost;
    }

    /**
     * The interval divided by 1000 is treated as seconds, and integer division already floors
     * days. Examples: 90 s gives "1 minuto fa", 150 s gives "2 minuti fa", 5400 s gives "1 ora
     * fa", 30000 s gives "8 ore fa", 1 day gives "ieri" and 3 days gives "3 giorni fa". A gap
     * within a minute into the future also reads "adesso".
     */
    private String formatTimeAgo(Date date) {
        long gap = DateUtils.getIntervall(new Date(), date) / 1000;
        int days = (int) Math.floor(gap / (24 * 60 * 60));
        if (days == 0) {
            if (gap < 60) {
                return "adesso";
            }
            if (gap < 2 * 60) {
                return "1 minuto fa";
            }
            if (gap < 60 * 60) {
                return ((int) Math.floor(gap / 60)) + " minuti fa";
            }
            if (gap < 2 * 60 * 60) {
                return "1 ora fa";
            }
            return ((int) Math.floor(gap / (60 * 60))) + " ore fa";
        } else if (days == 1) {
            return "ieri";
        } else if (days < 7) {
            return days + " giorni fa";
        } else {
            // days / 7.0 is rounded up, so 8 to 13 days all read "2 settimane fa".
            return ((int) Math.ceil(days / 7.0)) + " settimane fa";
        }
    }

    /**
     * The parameter shadows the static field, so the request is for the page passed in, not
     * necessarily the one shown. The result goes to a CommentsTaskListener bound to the same list
     * and position.
     */
    private void loadComments(RecyclerView recyclerView, int currentPosition) {

        String accessTokenStr = getAccessTokenString();
        String url;

        // A limit of 25 yields ".limit(25)". A limit of 0 strips the literal
        // ".limit({COMMENT_LIMIT})", which still holds its placeholder because that branch never
        // replaces it, so no limit is sent.
        if (Data.getConfig(getActivity()).getSocialNetworks().getFacebookCommentLimit() != 0) {
            url = postUrl.replace("{ID}", facebookPageAdGoogle.get(currentPosition).getId())
                    .replace("{ACCESS_TOKEN}", accessTokenStr)
                    .replace("{COMMENT_LIMIT}", "" + Data.getConfig(getActivity()).getSocialNetworks().getFacebookCommentLimit());
        } else {
            url = postUrl.replace("{ID}", facebookPageAdGoogle.get(currentPosition).getId())
                    .replace("{ACCESS_TOKEN}", accessTokenStr)
                    .replace(".limit(" + "{COMMENT_LIMIT}" + ")", "");
        }

        new FacebookTask(getActivity(), FacebookPageData.class, HttpManager.REQUEST_METHOD.GET)
                .setListener(new CommentsTaskListener(recyclerView, currentPosition))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public void setSendLike(Button button, ViewSwitcher switcher) {

    }

    @Override
    public void onLoginCompleted(FACEBOOK_LOGIN type) {
        if (type == FACEBOOK_LOGIN.SEND_LIKE) {
            // Only the SEND_LIKE login type is acted on. The button and switcher are looked up for
            // the page being shown.
            setSendLike(likeButtons.get(currentPosition), likeSwitchers.get(currentPosition));
        }
    }

    @Override
    public void onTaskException(Exception e) {
        showCommentError();
    }

    @Override
    public void onTaskSuccess(Object result, Type type, boolean cache) {
        if (getActivity() != null) {
            if (result != null) {
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getSendCommentSuccessful());
            } else {
                showCommentError();
            }
        }
    }

    private void showCommentError() {
        if (getActivity() != null) {
            ToastManager.showDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getCommentNotSent(), false);
        }
    }

    @Override
    protected PagerAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.SOCIAL, NavigationDrawerFragment.menuList);
    }

    @Override
    public void onPostLoaded() {
        pagerAdapter.notifyDataSetChanged();
        if (fbPost == null) {
            onPostSelected(0);
        }
    }

    @Override
    public void onPostSelected(int position) {
        currentPosition = position;
        // Only emptiness is checked, so the caller must pass a position within the list.
        if ((facebookPageAdGoogle != null) && !facebookPageAdGoogle.isEmpty()) {
            fbPost = facebookPageAdGoogle.get(position);
        }
        pager.setCurrentItem(position);
    }

    @Override
    protected int getCurrentPage(String contentId) {
        // Linear search by id. Example: ids [a, b, c] with contentId "b" give 1. With no match,
        // currentPosition is left unchanged, so the method returns the last position used.
        if ((facebookPageAdGoogle != null) && !facebookPageAdGoogle.isEmpty() && (contentId != null)) {
            for (FacebookPageData data : facebookPageAdGoogle) {
                if (contentId.equals(data.getId())) {
                    currentPosition = facebookPageAdGoogle.indexOf(data);
                    break;
                }
            }
        }
        return currentPosition;
    }

    @Override
    public Colors getColors() {
        return MaterialManager.get().getColors(SECTION.SOCIAL.getName());
    }

    @Override
    public String getTitle() {
        return "Facebook";
    }


    /**
     * One page per entry of the shared list. Ad entries and post entries get different layouts.
     */
    public class DetailPagerAdapter extends TabPagerAdapter {
        protected DetailPagerAdapter() {
        }

        public int getCount() {
            return facebookPageAdGoogle.size();
        }

        @Override
        protected View getView(int position) {
            View view = null;
            // mostro la pagina nel carousel per gli annunci di Google
            if ((facebookPageAdGoogle.get(position) != null) && facebookPageAdGoogle.get(position).getType().equals(CAROUSEL_TYPE.ADV_GOOGLE.getName())) {
                // Ad pages get their own layout, filled in by AdvManager, with no list, refresh
                // layout or comment request.
                view = inflater.inflate(R.layout.view_adv_google_news_detail, null);
                view = AdvManager.get(getActivity()).showAdvNewsDetail(view);

            } else {
                view = inflater.inflate(R.layout.pager_facebook_detail, null);

                // Stored before loadComments starts, so the result listener finds this layout to
                // stop its spinner.
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                if (swipeRefreshLayout != null) {
                    refreshLayouts.put(position, swipeRefreshLayout);
                    swipeRefreshLayout.setOnRefreshListener(FacebookDetail.this);
                    if (getColors() != null) {
                        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(getColors().getRefresh());
                        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.white));
                    }
                }

                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
                // Starts with a null post, giving two placeholder rows with no image request and
                // no like count. CommentsTaskListener replaces this adapter once data arrives.
                FacebookDetailAdapter adapter = new FacebookDetailAdapter(getActivity(), null, position, getColors());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new BottomOffsetDecoration(getActivity()));
                // The request's listener keeps its own reference to this list, so storing it in
                // the map afterwards does not affect the result. The map is only read by
                // onRefresh.
                loadComments(recyclerView, position);
                recyclerViews.put(position, recyclerView);
                setADVScrollerListener(recyclerView);
            }
            return view;

            }

        @Override
        public String[] getTabsTitles() {
            return null;
        }
    }

    /**
     * Row 0 is the post, row 1 the likes and the rows from 2 on are comments. Example: 5 comments
     * give 7 rows, and rows 2 to 6 map to comments 0 to 4.
     */
    public class FacebookDetailAdapter extends RecyclerView.Adapter<DetailViewHolder> {

        private LayoutInflater inflater;
        private Context context;
        private FacebookPageData post;
        private int position;
        private Colors colors;

        /**
         * Z parses numeric offsets such as +0000. A created_time that fails to parse leaves the
         * date view unchanged.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ITALY);

        public FacebookDetailAdapter(Context context, FacebookPageData post, int position, Colors colors) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.post = post;
            this.position = position;
            this.colors = colors;
        }

        public Comment getItem(int position) {
            // Takes a comment index, so callers subtract the two header rows first.
            return post.getComments().getData().get(position);
        }

        @Override
        public int getItemCount() {
            if (post != null && post.getComments() != null && post.getComments().getData() != null) {
                return post.getComments().getData().size() + 2;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            switch (position) {
                case 0:

                    if (post != null) {
                        // The play overlay stays visible only for posts whose type is "video",
                        // compared without case.
                        if (!post.getType().equalsIgnoreCase("video")) {
                            holder.itemView.findViewById(R.id.play).setVisibility(View.GONE);
                        }
                    }

                    // the page position of this adapter, not the bound item position
                    if (currentPosition == this.position && imageUrls.containsKey(currentPosition) && imageUrls.get(currentPosition) != null) {
                        FrescoManager.get().setImage(imageUrls.get(currentPosition), R.drawable.transparent, holder.imageView);
                        holder.imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

                    } else if (post != null) {
                        // Video posts ask for the format list and other posts for the images list;
                        // a missing object id becomes an empty id on both paths.
                        String url = post.getType().equalsIgnoreCase("video") ?
                                formatUrl.replace("{ID}", (post.getObject_id() != null) ? post.getObject_id() : "").replace("{ACCESS_TOKEN}", Data.home.getFacebookAppAuthToken()) :
                                imagesUrl.replace("{ID}", (post.getObject_id() != null) ? post.getObject_id() : "").replace("{ACCESS_TOKEN}", Data.home.getFacebookAppAuthToken());
                        // Runs again each time row 0 binds without a cached URL. The listener
                        // caches its result under this adapter's page position.
                        new FacebookTask(context, FacebookImages.class, HttpManager.REQUEST_METHOD.GET)
                                .setListener(new ImageTaskListener(holder.imageView, this.position))
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                    }

                    if (post != null) {
                        // A missing name hides its view, and a missing message falls back to the
                        // caption.
                        if (post.getName() != null) {
                            holder.nameView.setText(post.getName());
                        } else {
                            holder.nameView.setVisibility(View.GONE);
                        }
                        if (post.getMessage() != null) {
                            holder.messageView.setText(post.getMessage());
                        } else {
                            holder.messageView.setText(post.getCaption());
                        }
                    }

                    break;
                case 1:

                    likeLayout = (LinearLayout) holder.itemView.findViewById(R.id.loLike);
                    // When the flag is off the whole like block is hidden, but the widgets below
                    // are still wired up.
                    if(!Data.getConfig(context).getSocialNetworks().isFlagLikeFacebook()){
                        likeLayout.setVisibility(View.GONE);
                    }
                    loginButtonLayout = (LinearLayout) holder.itemView.findViewById(R.id.btnLoginToLike);
                    likeView = (LikeView) holder.itemView.findViewById(R.id.likeView);
                    // The like goes to this page's own post.
                    if (post != null)
                        likeView.setObjectIdAndType(post.getObject_id(), LikeView.ObjectType.OPEN_GRAPH);
                    setupLikeView();
                    registerLoginCallback();
                    updateLoginState();

                    // Without a like summary, the text from the layout stays in place.
                    if (post != null && post.getLikes() != null && post.getLikes().getSummary() != null) {
                        holder.likesView.setText("" + post.getLikes().getSummary().getTotal_count());
                    }
                    break;
                default:

                    Comment comment = getItem(position - 2);
                    // The author's avatar comes from the picture template filled with the author's
                    // id.
                    FrescoManager.get().setImage(pictureUrl.replace("{ID}", comment.getFrom().getId()), holder.avatarView);
                    holder.nameView.setText(comment.getFrom().getName());
                    holder.messageView.setText(comment.getMessage());
                    try {
                        holder.dateView.setText(formatTimeAgo(dateFormat.parse(comment.getCreated_time())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
            }

        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
            return new DetailViewHolder(inflater.inflate(layoutId, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return R.layout.adapter_facebook_detail;
                case 1:
                    return R.layout.adapter_facebook_detail_info;
                default:
                    return R.layout.adapter_facebook_detail_comment;
            }
        }
    }

    /**
     * One holder serves all three row layouts. findViewById returns null for ids a layout lacks,
     * so each field is only usable on rows whose layout contains it.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView nameView;
        private TextView messageView;
        private TextView likesView;
        private TextView dateView;
        private SimpleDraweeView imageView;
        private SimpleDraweeView avatarView;
        private ViewSwitcher switcher;

        public DetailViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            nameView = (TextView) view.findViewById(R.id.name);
            messageView = (TextView) view.findViewById(R.id.message);
            imageView = (SimpleDraweeView) view.findViewById(R.id.image);
            likesView = (TextView) view.findViewById(R.id.likes);
            dateView = (TextView) view.findViewById(R.id.date);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.image);
            switcher = (ViewSwitcher) view.findViewById(R.id.switcher);
        }
    }

    /**
     * Picks the preview image for a page from the images or format list and caches its URL for
     * that page.
     */
    class ImageTaskListener implements EngTask.OnTaskListener {

        private int position;
        private SimpleDraweeView imageView;

        public ImageTaskListener(SimpleDraweeView view, int position) {
            imageView = view;
            this.position = position;
        }

        @Override
        public void onTaskSuccess(Object result, Type type, boolean cache) {
            // A null result or a detached fragment leaves the image view untouched.
            if (result == null || getActivity() == null) {
                return;
            }

            FacebookImages imageObject = (FacebookImages) result;
            List<Images> imageList = null;
            String previewUrl = null;

            // A non-empty format list, returned for videos, is preferred over the images list.
            if (imageObject.getFormat() != null && !imageObject.getFormat().isEmpty()) {
                imageList = imageObject.getFormat();
            } else if (imageObject.getImages() != null && !imageObject.getImages().isEmpty()) {
                imageList = imageObject.getImages();
            }

            // With neither list present, nothing is shown or cached.
            if (imageList == null) {
                return;
            }

            // After sorting by Images' own ordering, the first entry at least as wide as the
            // screen wins, taking picture over source. Example: widths [480, 720, 1280, 1920] on a
            // 1080-pixel screen pick 1280.
            Collections.sort(imageList);

            for (Images image : imageList) {
                if (image.getWidth() < getResources().getDisplayMetrics().widthPixels) {
                    continue;
                }
                previewUrl = (image.getPicture() != null) ? image.getPicture() : image.getSource();
                break;
            }

            // When no entry reaches the screen width, the last entry is used if it is wider than
            // the first, and the first otherwise. Example: [320, 640] on a 1080-pixel screen picks
            // 640.
            if (previewUrl == null) {
                if (imageList.get(imageList.size() - 1).getWidth() - imageList.get(0).getWidth() > 0) {
                    previewUrl = (imageList.get(imageList.size() - 1).getPicture() != null) ? imageList.get(imageList.size() - 1).getPicture() : imageList.get(imageList.size() - 1).getSource();
                } else {
                    previewUrl = (imageList.get(0).getPicture() != null) ? imageList.get(0).getPicture() : imageList.get(0).getSource();
                }
            }
            FrescoManager.get().setImage(previewUrl, R.drawable.transparent, imageView);
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // Cached under the page position, so rebinding row 0 of the shown page reuses this
            // URL.
            imageUrls.put(position, previewUrl);
        }

        @Override
        public void onTaskException(Exception e) {
            // A failed request shows the fixed placeholder thumbnail.
            imageView.setImageResource(R.drawable.thumb_8_5);
        }
    }

    /**
     * Replaces a page's whole adapter with the loaded post and its comments, then stops that
     * page's spinner.
     */
    class CommentsTaskListener implements EngTask.OnTaskListener {

        private int position;
        private RecyclerView recyclerView;

        public CommentsTaskListener(RecyclerView recyclerView, int position) {
            this.recyclerView = recyclerView;
            this.position = position;
        }

        @Override
        public void onTaskSuccess(Object result, Type type, boolean cache) {
            if (getActivity() != null) {
                if (result != null) {
                    // A new adapter and layout manager are set, so the rows are built again from
                    // the loaded post.
                    FacebookDetailAdapter adapter = new FacebookDetailAdapter(getActivity(), (FacebookPageData) result, position, getColors());
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                } else {
                    ToastManager.showDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived(), false);
                }
                // The spinner stops whether the result was data or null. Ending the refresh needs
                // the entry that getView stored for this position.
                refreshLayouts.get(position).setRefreshing(false);
            }
        }

        @Override
        public void onTaskException(Exception e) {
            if (getActivity() != null) {
                // On failure the list keeps its previous adapter and only the dialog is shown
                // before the spinner stops.
                ToastManager.showDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived(), false);
                refreshLayouts.get(position).setRefreshing(false);
            }
        }
    }
}
