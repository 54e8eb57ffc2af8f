/*
 * Shows the user's profile and settings list and, on tablets, an extra subscription card with
 * status text, PIN controls and offer buttons. Data comes from a UserStatusTask built by setCall
 * and run against the URL from getUrl. Its listener rebuilds the SettingsAdapter with the returned
 * UserStatus and, on tablets, redraws the card through updateSubscriptionViews. The card's views
 * are found only under the isTablet flag, and each call path shown that touches them checks that
 * flag first. A product code given to newInstance is held statically and opens a subscribe dialog
 * after the next successful status load, while several dialogs re-run the status task when they
 * close or a subscription completes.
 */
package it.ixdevex.calcio.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SettingsAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserStatus;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PRODUCT_LIST_ITEM_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_TYPE;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.SubscribeTask;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.provisioning.UserStatusTask;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.settings.InfoSetting;
import it.ixdevex.calcio.settings.PINSetting;
import it.ixdevex.calcio.settings.ResetPINSetting;
import it.ixdevex.calcio.settings.VIPSetting;
import it.ixdevex.calcio.socialNetworks.FacebookInterface;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Profile extends RefreshFragment implements FacebookInterface {

    /*Constants*/

    public static final String  title = SECTION.PROFILE.getMenuLabel();

    /*Fields*/
    private RecyclerView        list;
    /**
     * Replaced with a new adapter, not updated, on each status load and after each Facebook login.
     */
    private SettingsAdapter     settingsAdapter;
    /**
     * The last UserStatus the task returned; it stays null until the first successful load, and is
     * passed to the adapter as it is if a Facebook login completes first.
     */
    private UserStatus          userStatus;
    /**
     * Static so the factory can store it; every Profile instance shares it, and it is cleared once
     * its dialog has been opened.
     */
    private static String       pendingProductCode;
    private TextView            subscriptionTitle;
    private CardView            subscriptionCard;
    private ImageView           statusImage;
    private TextView            subscriptionDescription;
    private TextView            insertCodeLabel;
    private TextView            pinDescription;
    private Button              insertCodeButton;
    private Button              insertPinButton;
    private TextView            insertPinLabel;
    private Button              generatePinButton;
    private Button              termsButton;
    private Button              infoButton;
    private Button              discoverButton;
    private Button              revokePinButton;

    /**
     * Set only by the factories and handed on to every SettingsAdapter built here.
     */
    private CallbackManager     callbackManager;

    /**
     * True only until the first task result or error, so only the first status load shows a
     * progress dialog and the refreshes started later by dialogs run without one.
     */
    private boolean             showProgressDialog = true;

    /*FACTORY METHODS*/
    public static Profile newInstance(CallbackManager callbackManager) {
        Profile f = new Profile();
        // An empty arguments bundle; the callback manager and product code are held in fields
        // instead.
        f.setArguments(new Bundle());
        f.callbackManager = callbackManager;
        return f;
    }

    /**
     * Like the other factory, plus a product code whose subscribe dialog opens after the next
     * successful status load; a later call with a code replaces any code not yet used.
     */
    public static Profile newInstance(CallbackManager callbackManager, String productCode) {
        Profile f = new Profile();
        f.setArguments(new Bundle());
        f.callbackManager = callbackManager;
        pendingProductCode = productCode;
        return f;
    }

    /*OVERRIDDEN METHODS*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //call super
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The host must be a SATActivity for this cast; when it has an app bar, that bar is
        // expanded with animation so the header is in view.
        if(((SATActivity)getActivity()).getAppBarLayout()!=null){
            ((SATActivity)getActivity()).getAppBarLayout().setExpanded(true,true);
        }
        // Toolbar logo and floating button visibility are handled by whichever of the two known
        // host types is present, passing the HOME section for the logo.
        if(getActivity() instanceof DetailActivity){
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity)getActivity()).visibilityFab(this);
        }else if(getActivity() instanceof TopActivity){
            ((TopActivity)getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity)getActivity()).visibilityFab(this);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are hidden each time this screen comes back to the foreground.
        AdvManager.get(getActivity()).hideAdv();
    }

    /**
     * Redraws the tablet subscription card from remote config, the provisioning cache and saved
     * preferences, and attaches every button listener on the card; it needs setupViews to have
     * found the tablet views first.
     */
    private void updateSubscriptionViews(){

        // Remote config can hide the whole card; with no config loaded the card stays visible.
        if(Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).isHiddenSettingSubscriptionStatus()){
            subscriptionCard.setVisibility(View.GONE);
        }else{
            subscriptionCard.setVisibility(View.VISIBLE);
        }

        // A null config message becomes empty text, so the view never keeps text from before.
        pinDescription.setText(Data.getConfig(getActivity()).getMessages().getSettingsPinDescription()!=null?Data.getConfig(getActivity()).getMessages().getSettingsPinDescription():"");
        insertPinLabel.setText(Data.getConfig(getActivity()).getMessages().getChangeDeviceMessage()!=null?Data.getConfig(getActivity()).getMessages().getChangeDeviceMessage():"");


        // The user counts as subscribed if either the cache says so or the saved P_IS_SUBSCRIBED
        // flag is true; the red not-subscribed state is shown only when both are false.
        if(ProvisioningUserCache.get().isSubscribed(getActivity())) {
            showSubscribedState();
        }else{
            if(Preferences.getBoolean(getActivity(), PREFS.P_IS_SUBSCRIBED, false)){
                showSubscribedState();
            }else {
                discoverButton.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                // The title falls back to the bundled string when the config, its messages or the
                // title text itself is missing.
                if(Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getProfilo_title_no_sub() != null)
                    subscriptionTitle.setText(Data.getConfig(getActivity()).getMessages().getProfilo_title_no_sub());
                else
                    subscriptionTitle.setText(getActivity().getResources().getString(R.string.text_subscription_ko));
                subscriptionTitle.setTextColor(Color.RED);
                // The bundled description is set first and then replaced by the config text
                // whenever config and messages exist, so a null config text leaves the description
                // empty.
                subscriptionDescription.setText(getActivity().getResources().getString(R.string.text_subscription_descriprion_ko));
                if(Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null)
                    subscriptionDescription.setText(Data.getConfig(getActivity()).getMessages().getProfileNotActiveDescription());
            }
        }

        // The discover button is wired and labelled whichever state was drawn above.
        setButton(discoverButton);

        // Subscribers lose all four PIN controls.
        if (ProvisioningUserCache.get().isSubscriber(getActivity())) {
            generatePinButton.setVisibility(View.GONE);
            pinDescription.setVisibility(View.GONE);
            insertPinButton.setVisibility(View.GONE);
            insertPinLabel.setVisibility(View.GONE);
            generatePinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PINSetting(getActivity(), Profile.this).onSettingClick(getActivity(), null);
                }
            });
        }else if(ProvisioningUserCache.get().get(getActivity())!=null && ProvisioningUserCache.get().get(getActivity()).getUser()!=null){
            // For a user known to the cache, the two branches differ only in the insert-PIN label:
            // it stays for any status other than SUB and is hidden for SUB. With no cached user,
            // nothing is hidden here.
            if(!ProvisioningUserCache.get().get(getActivity()).getUser().getStatus().equals(CUSTOMER_STATUS.SUB)){
                insertPinButton.setVisibility(View.GONE);
                generatePinButton.setVisibility(View.GONE);
                pinDescription.setVisibility(View.GONE);
            }else {
                insertPinButton.setVisibility(View.GONE);
                insertPinLabel.setVisibility(View.GONE);
                generatePinButton.setVisibility(View.GONE);
                pinDescription.setVisibility(View.GONE);
            }
        }

        // The config label is used when it is present and non-empty, otherwise the fixed Italian
        // fallback.
        revokePinButton.setText(Data.getConfig(getActivity()).getMessages().getRevocationPINlabel()!=null && !Data.getConfig(getActivity()).getMessages().getRevocationPINlabel().equals("")?Data.getConfig(getActivity()).getMessages().getRevocationPINlabel():"Revoca PIN");

        revokePinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResetPINSetting(getActivity(), Profile.this).onSettingClick(getActivity(), null);
            }
        });
        insertCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VIPSetting(getActivity()).onSettingClick(getActivity(), null);
            }
        });
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoSetting(SUBSECTION.TERMS_CONDITIONS).onSettingClick(getActivity(), null);
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoSetting(SUBSECTION.INFO_COSTS).onSettingClick(getActivity(), null);
            }
        });
        insertPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completing a subscription from the change-device dialog re-runs the status task,
                // so the card redraws with the new state.
                final SubscribeTask.OnSubscribe subscribeListener = new SubscribeTask.OnSubscribe() {
                    @Override
                    public void onSubscribe() {
                        setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
                    }
                };
                ProvisioningDialogs.showChangeDeviceDialog(getActivity(), null, null, subscribeListener);
            }
        });
    }

    /**
     * Draws the green subscribed title and, when an expiry date was saved, a description whose
     * prefix depends on the saved status.
     */
    private void showSubscribedState(){
        discoverButton.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        subscriptionTitle.setText(getActivity().getResources().getString(R.string.text_subscription_ok));
        subscriptionTitle.setTextColor(Color.GREEN);
        String exp_date = Preferences.getString(getContext(), PREFS.P_EXPIRING_DATE, "");
        // The default no_active matches neither status tested below, so the description then keeps
        // whatever it had.
        String status = Preferences.getString(getContext(), PREFS.P_STATUS, "no_active");
        if(!exp_date.equals("")) {

            // The input pattern expects a numeric zone offset after the seconds (the Z letter);
            // the output drops the zone and formats in the device's default zone.
            SimpleDateFormat formatIN = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            SimpleDateFormat formatOUT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


            try {
                Date date = formatIN.parse(exp_date);
                // Statuses are compared ignoring case: sub shows a renewal date and active an
                // expiry date; any other status leaves the description unchanged.
                if (status.equalsIgnoreCase("sub"))
                    subscriptionDescription.setText("Rinnovo il " + formatOUT.format(date));
                else if (status.equalsIgnoreCase("active"))
                    subscriptionDescription.setText("Scadenza " + formatOUT.format(date));
            } catch (ParseException e) {
                // An unparsable date is only logged, and the description stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public RecyclerView getRecyclerView() {
        // Returns the list found in setupViews, so it is null before the views are set up.
        return list;
    }

    /**
     * On tablets the card is drawn at once from cached data and preferences, before the status
     * task returns; a screen view is also tracked and a stats task started on the thread pool.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if(getResources().getBoolean(R.bool.isTablet)){
            updateSubscriptionViews();
        }
        AnswerTrackingHelper.get().trackByFabric(SECTION.PROFILE.getMenuLabel(), "");

        // Built with the application context, so the task holds no reference to the activity.
        final StatsTask statsTask = new StatsTask(SATApplication.getContext(), "settings", "");
        statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Finds the list in every layout but the subscription-card views only on tablets; on phones
     * those fields stay null, which is why each use of them is guarded by isTablet.
     */
    @Override
    protected void setupViews(View view) {
        list = (RecyclerView) view.findViewById(R.id.list);
        if(getActivity().getResources().getBoolean(R.bool.isTablet)){
            subscriptionTitle = (TextView) view.findViewById(R.id.text_subscription);
            statusImage = (ImageView) view.findViewById(R.id.imageView_status_subscription);
            subscriptionDescription = (TextView) view.findViewById(R.id.text_subscription_descriprion);
            insertCodeLabel = (TextView) view.findViewById(R.id.text_inserisci_codice);
            pinDescription = (TextView) view.findViewById(R.id.text_genera_PIN);
            insertCodeButton = (Button) view.findViewById(R.id.button_inserisci_codice);
            generatePinButton = (Button) view.findViewById(R.id.button_genera_PIN);
            termsButton = (Button) view.findViewById(R.id.button_termini);
            infoButton = (Button) view.findViewById(R.id.button_info);
            discoverButton = (Button) view.findViewById(R.id.button_scopri);
            insertPinButton = (Button) view.findViewById(R.id.button_inserisci_PIN);
            insertPinLabel = (TextView) view.findViewById(R.id.text_inserisci_PIN);
            revokePinButton = (Button) view.findViewById(R.id.button_revoca_PIN);
            subscriptionCard = (CardView) view.findViewById(R.id.card_view);
        }
    }

    /**
     * Makes the button open the subscribe dialog for ABB products and labels it by the saved
     * subscription flag.
     */
    public void setButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button stays unclickable until the dialog's close callback, so a second tap
                // cannot open another dialog.
                view.setClickable(false);
                ProvisioningDialogs.OnCreateSubscriptionDialog listener = new ProvisioningDialogs.OnCreateSubscriptionDialog() {
                    @Override
                    public void onCreateDialog(Dialog dialog, TextView title, Button button) {

                    }
                    @Override
                    public void onCloseDialogClick() {
                        view.setClickable(true);
                        // Closing the dialog re-enables the button and refreshes the user status.
                        setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
                    }
                };

                final SubscribeTask.OnSubscribe subscribeListener = new SubscribeTask.OnSubscribe() {
                    @Override
                    public void onSubscribe() {
                        setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
                    }
                };
                ProvisioningDialogs.subscribe(getActivity(), null, listener, subscribeListener, PRODUCT_LIST_ITEM_TYPE.ABB);
            }
        });
        // The label depends only on the saved P_IS_SUBSCRIBED flag, not on the cache; config text
        // is used when present, otherwise a fixed Italian fallback.
        if(Preferences.getBoolean(getContext(), PREFS.P_IS_SUBSCRIBED, false)) {
            if (Data.getConfig(getContext()) != null && Data.getConfig(getContext()).getMessages() != null && Data.getConfig(getContext()).getMessages().getProfilo_subbutton_sub() != null)
                button.setText(Data.getConfig(getContext()).getMessages().getProfilo_subbutton_sub());
            else
                button.setText("ALTRE OFFERTE");
        }else{
            if (Data.getConfig(getContext()) != null && Data.getConfig(getContext()).getMessages() != null && Data.getConfig(getContext()).getMessages().getProfilo_subbutton_no_sub() != null)
                button.setText(Data.getConfig(getContext()).getMessages().getProfilo_subbutton_no_sub());
            else
                button.setText("SCOPRI LE OFFERTE");
        }
    }

    @Override
    public void onLoginCompleted(FacebookInterface.FACEBOOK_LOGIN login) {
        // Ignored once the fragment is detached; otherwise the list is rebuilt with the last known
        // userStatus and the refresh indicator stops.
        if (getActivity() != null) {
            settingsAdapter = new SettingsAdapter(getActivity(), userStatus, this, callbackManager);
            list.setAdapter(settingsAdapter);
            setRefreshState(false);
        }
    }

    @Override
    public EngTask setCall() {
        // Builds a fresh task on every call, since an AsyncTask can run only once; callers start
        // it on the thread pool with getUrl.
        return new UserStatusTask(getActivity(), PROVISIONING_TYPE.PROFILE_CHECKSUBSCRIPTION).setShowProgressDialog(showProgressDialog).setListener(new UserStatusListener());
    }

    class UserStatusListener implements EngTask.OnTaskListener {
        @Override
        public void onTaskSuccess(Object objResult, Type type, boolean fromCache) {
            // Results that arrive after detaching are dropped entirely, refresh state included.
            if (getActivity() != null) {
                // A null result skips every view update but still ends the refresh and turns off
                // the progress dialog.
                if(objResult != null) {
                    userStatus = (UserStatus)objResult;
                    settingsAdapter = new SettingsAdapter(getActivity(), userStatus, Profile.this, callbackManager);
                    list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    list.setAdapter(settingsAdapter);
                    if(getResources().getBoolean(R.bool.isTablet)){
                        updateSubscriptionViews();
                        // Revoke and generate PIN are hidden in every branch; the rest only
                        // narrows what updateSubscriptionViews left, since no branch here makes a
                        // PIN view visible again.
                        if (ProvisioningUserCache.get().isSubscriber(getActivity())) {
                            if(ProvisioningUserCache.get().isTimChannelPurchased(getActivity())){
                                generatePinButton.setVisibility(View.GONE);
                                pinDescription.setVisibility(View.GONE);
                                revokePinButton.setVisibility(View.GONE);
                            }else {
                                insertPinButton.setVisibility(View.GONE);
                                insertPinLabel.setVisibility(View.GONE);
                                revokePinButton.setVisibility(View.GONE);
                                generatePinButton.setVisibility(View.GONE);
                                pinDescription.setVisibility(View.GONE);
                            }
                        }else {
                            revokePinButton.setVisibility(View.GONE);
                            generatePinButton.setVisibility(View.GONE);
                        }

                        // Discover stays visible only while the user's product purchase is active,
                        // overriding the VISIBLE set by updateSubscriptionViews.
                        if(userStatus.getUser().isPurchaseSatProductActive()){
                            discoverButton.setVisibility(View.VISIBLE);
                        }else{
                            discoverButton.setVisibility(View.GONE);
                        }
                    }
                    // Runs on phones and tablets alike, after the list is set, with the product
                    // type mapped from the stored code.
                    if(pendingProductCode != null) {
                        ProvisioningDialogs.OnCreateSubscriptionDialog listener = new ProvisioningDialogs.OnCreateSubscriptionDialog() {
                            @Override
                            public void onCreateDialog(Dialog dialog, TextView title, Button button) {

                            }

                            @Override
                            public void onCloseDialogClick() {
                                // Closing the pending-product dialog refreshes the status, as the
                                // other dialogs do.
                                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
                            }
                        };

                        final SubscribeTask.OnSubscribe subscribeListener = new SubscribeTask.OnSubscribe() {
                            @Override
                            public void onSubscribe() {
                                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl());
                            }
                        };

                        ProvisioningDialogs.subscribe(getActivity(), null, listener, subscribeListener, PRODUCT_LIST_ITEM_TYPE.map(pendingProductCode));
                        // the pending product dialog is shown only once
                        pendingProductCode = null;
                    }
                }
                setRefreshState(false);
                // From now on, refreshes run without a progress dialog.
                showProgressDialog = false;
            }
        }

        @Override
        public void onTaskException(Exception e) {
            // An error only ends the refresh and turns off the progress dialog for later runs; the
            // list keeps its previous adapter.
            if (getActivity() != null) {
                setRefreshState(false);
                showProgressDialog = false;
            }
        }
    }

    @Override
    public String getUrl() {
        // Uses the same PROFILE_CHECKSUBSCRIPTION type as the task in setCall, so each
        // setCall().executeOnExecutor(..., getUrl()) pairs the matching task and endpoint.
        return UrlManager.get().getUrl(getActivity(), PROVISIONING_URL_TYPE.PROFILE_CHECKSUBSCRIPTION);
    }

    @Override
    protected int getNavigationPosition() {
        // The profile entry's place in the navigation drawer menu.
        return getMenuPosition(SECTION.PROFILE, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors() {
        return MaterialManager.get().getColors(SECTION.PROFILE.getName());
    }
    
    /*INFLATER*/
    @Override
    protected int getLayout() {
        // setupViews expects R.id.list in this layout and, on tablets, the card and button ids as
        // well.
        return R.layout.fragment_settings;
    }

    /**
     * No action is needed when posts load or are selected.
     */
    @Override
    public void onPostLoaded() {

    }

    @Override
    public void onPostSelected(int position) {

    }
}
