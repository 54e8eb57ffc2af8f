/*
 * A fragment that shows one of three configured web pages, chosen by a SUBSECTION: cost
 * information, terms and conditions, or the tablet-viewing page. Depending on the user's
 * provisioning state, it also shows a link that either generates a PIN or opens the unsubscribe
 * dialog. newInstance stores the subsection, onAttach restores it after recreation, and setupViews
 * binds the views. onViewCreated then picks the page, link and extras from the subsection. The
 * default page also shows the app version with a store suffix, plus a device-ID dialog that opens
 * after three quick taps on the version area.
 */
package it.ixdevex.calcio.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.enumeration.CUSTOMER_STATUS;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.ProvisioningDialogs;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.ScrollWebView;

public class InfoCosti extends TopFragment {
	/**
	 * Null means no choice was made; onViewCreated then sets it to INFO_COSTS, and getTitle and
	 * getNavigationPosition read that stored value.
	 */
	private SUBSECTION subsection;
    /**
     * Taken from the host context in onAttach. It stays null when the host does not implement
     * ADVScroller, because the failed cast is only logged.
     */
    protected RefreshFragment.ADVScroller scroller;

    /**
     * The subsection goes both into the field and into the argument bundle, because a fragment the
     * system recreates gets only its arguments, not the field.
     */
    public static InfoCosti newInstance(SUBSECTION subsection) {
		InfoCosti fragment = new InfoCosti();
		fragment.subsection = subsection;
		Bundle args = new Bundle();
		args.putSerializable("subsection", subsection);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onAttach(Context context) {
        // Restores only when the field is unset, so a value already set by newInstance in this
        // instance is kept.
        if (subsection == null && getArguments() != null) {
            subsection = (SUBSECTION) getArguments().getSerializable("subsection");
        }
        try {
            scroller = ((RefreshFragment.ADVScroller) context);
        }catch (ClassCastException e) {
            e.printStackTrace();
        }
        super.onAttach(context);
    }

    private ScrollWebView webView;
	private TextView deactivateView;
    private View spaceView;
	private TextView versionView;
	private TextView compatibilityView;
	private LinearLayout versioningLayout;

	@Override
	protected void setupViews(View view) {
		// The views found here are dereferenced in onViewCreated, so this lookup must have run
		// first.
		webView = (ScrollWebView)view.findViewById(R.id.text);
		deactivateView = (TextView) view.findViewById(R.id.deactivate);
		versioningLayout = (LinearLayout) view.findViewById(R.id.versioning);
		versionView = (TextView) view.findViewById(R.id.version);
		compatibilityView = (TextView) view.findViewById(R.id.compatibility);
		spaceView = view.findViewById(R.id.space);
	}

	@Override
    public void onResume() {
        super.onResume();
        // Ads are hidden again on every resume, not only the first time.
        AdvManager.get(getActivity()).hideAdv();
    }

    @Override
	protected void onViewCreated() {
        if (((SATActivity) getActivity()).getAppBarLayout()!=null)
            ((SATActivity) getActivity()).getAppBarLayout().setExpanded(true, true);

        // Spacer height in pixels; it stays 0 unless the KitKat and immersive checks below both
        // pass.
        int spacialAddOnBottom = 0;
        //Determino l'altezza della barra di navigazione se le API lo permetto
        if (AndroidVersionUtils.get().hasKitKat() && ScreenUtils.get().hasImmersive(getActivity().getApplicationContext())) {
            spacialAddOnBottom = ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
        }

        // Both branches give the spacer the same height; only non-subscribers get the host's
        // scroller attached to the web view.
        if (!ProvisioningUserCache.get().isSubscribed(getActivity().getApplicationContext())) {
            webView.setScroller(scroller);
            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            params.height = spacialAddOnBottom;
            spaceView.setLayoutParams(params);
        }else{
            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            params.height = spacialAddOnBottom;
            spaceView.setLayoutParams(params);
        }

        // Defaulting here keeps the switch below from failing on a null enum, and also fixes the
        // value for later getTitle and getNavigationPosition calls.
        if(subsection==null){
    		subsection = SUBSECTION.INFO_COSTS;
        }
		// TERMS_CONDITIONS hides the link and version block. GUARDA_SUL_TABLET hides the version
		// block and may show a PIN link. Every other value, including INFO_COSTS and PROFILE,
		// takes the default branch.
		switch (subsection){
			case TERMS_CONDITIONS:	
				webView.loadUrl(Data.getConfig(getActivity()).getCondizioni());
				deactivateView.setVisibility(View.GONE);
				versioningLayout.setVisibility(View.GONE);
				break;
			case GUARDA_SUL_TABLET: 
				//tablet
				webView.loadUrl(Data.getConfig(getActivity()).getGuardasultablet());
				versioningLayout.setVisibility(View.GONE);
				// The link is hidden when there is no cached provisioning data, no user, or a user
				// with status UNSUB. The || order makes each later call run only when the earlier
				// lookups returned non-null.
				if(ProvisioningUserCache.get().get(getActivity()) == null ||
                        ProvisioningUserCache.get().get(getActivity()).getUser() == null ||
                        ProvisioningUserCache.get().get(getActivity()).getUser().getStatus().equals(CUSTOMER_STATUS.UNSUB)){
					deactivateView.setVisibility(View.GONE);
				}else{
					// The PIN link appears only when the user is a subscriber and the channel
					// purchase flag is set; otherwise it is hidden.
					if(ProvisioningUserCache.get().isSubscriber(getActivity())){
						if(ProvisioningUserCache.get().isTimChannelPurchased(getActivity()))
						{
							// Adds 200 pixels of bottom padding only on phones running below
							// Lollipop, not on tablets.
							if(!AndroidVersionUtils.get().hasLollipop() && !getResources().getBoolean(R.bool.isTablet)){
								deactivateView.setPadding(0, 0, 0, 200);
							}
							deactivateView.setVisibility(View.VISIBLE);

                            // The two-argument Html.fromHtml exists only from API 24, so older
                            // devices use the single-argument form; both render the underlined
                            // label.
                            if(AndroidVersionUtils.get().hasNougat()){
                                deactivateView.setText(Html.fromHtml("<u>Genera PIN</u>", Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                deactivateView.setText(Html.fromHtml("<u>Genera PIN</u>"));
                            }
							deactivateView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									ProvisioningDialogs.showAskPinDialog(getActivity(), null);
								}
							});
						}else{
							deactivateView.setVisibility(View.GONE);
						}
					}else{
						deactivateView.setVisibility(View.GONE);
					}
				}
				break;
			default:
				webView.loadUrl(Data.getConfig(getActivity()).getInfoCosti());
				deactivateView.setVisibility(View.VISIBLE);
				versioningLayout.setVisibility(View.VISIBLE);

				// Three taps on the version block within the reset window open a dialog that shows
				// the stored device ID.
				versioningLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // tapCount is a fragment field, so the count carries across separate
                        // clicks until a reset runnable clears it.
                        tapCount++;

                        if (tapCount >= 3) {
                            try {
                                // Any failure while building or showing the dialog is caught and
                                // logged, so the tap never crashes the screen.
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.setContentView(R.layout.dialog_device_id);
                                dialog.setTitle("ID");
                                TextView deviceIdEditText = (TextView) dialog.findViewById(R.id.deviceId);
                                deviceIdEditText.setText(Preferences.getString(getContext(), PREFS.U_DEVICE_ID, null));
                                deviceIdEditText.setEnabled(false);

                                // This button is the only way out, because the dialog is not
                                // cancelable. It copies the stored device ID to the clipboard with
                                // a toast, then always dismisses, even if copying throws.
                                Button cancelButton = (Button) dialog.findViewById(R.id.buttonOk);
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Data.d("DEVICE_ID", Preferences.getString(getContext(), PREFS.U_DEVICE_ID, null));
                                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clip = ClipData.newPlainText("ID", Preferences.getString(getContext(), PREFS.U_DEVICE_ID, null));
                                            clipboardManager.setPrimaryClip(clip);
                                            Toast.makeText(getActivity(), "Copiato", Toast.LENGTH_LONG).show();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                    }
                                });

                                dialog.setCancelable(false);
                                dialog.show();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }


                        // Each tap schedules its own reset 2000 ms later. Example: taps at 0 s and
                        // 1 s give a count of 2, and the reset from the first tap fires at 2 s, so
                        // the third tap must come within 2 s of the first.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tapCount = 0;
                            }
                        }, 2000);


                    }
                });

                // Builds "Versione: " plus the package versionName plus a one-letter suffix for
                // the known store values. For example, versionName 3.1 in the branch that appends
                // g gives "Versione: 3.1g"; unknown stores get no suffix.
                String version = "";
				try {
					if(Data.store == DESTINATION_STORE.AMAZON_APP_STORE){
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "a";
					}else if(Data.store == DESTINATION_STORE.GOOGLE_PLAY){
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "g";
					}else if(Data.store == DESTINATION_STORE.TIM_STORE){
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "t";
					}else if(Data.store == DESTINATION_STORE.BLACKBERRY_WORLD){
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "b";
					}else if(Data.store == DESTINATION_STORE.SAMSUNG_APPS){
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "s";
					}else{
						version = "Versione: " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName ;
					}
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				
				if("PROD".equals("COLL")) version += " Collaudo";
				else if("PROD".equals("PREPROD")) version += " Preproduzione";
				
				if("NORMAL".equals("MONITORING") || "NORMAL".equals("ALL")) version += " Monitoring";
				versionView.setText(version);
				
				// The compatibility text comes from the versioning section of the loaded config.
				compatibilityView.setText("Compatibilità: " + Data.getConfig(getActivity()).getVersioning().getCompatibility());	
				// For this store value the unsubscribe link is always hidden; for the others it
				// depends on the checks below.
				if(Data.store == DESTINATION_STORE.AMAZON_APP_STORE){
					deactivateView.setVisibility(View.GONE);
				}else{
					// The unsubscribe link needs all five checks to pass: subscribed, subscriber,
					// status SUB, not an employee, and channel purchased. A tap then opens the
					// unsubscribe dialog.
					if(ProvisioningUserCache.get().isSubscribed(getActivity()) &&
                            ProvisioningUserCache.get().isSubscriber(getActivity()) &&
                            ProvisioningUserCache.get().get(versionView.getContext()).getUser().getStatus().equals(CUSTOMER_STATUS.SUB) && 
                            !ProvisioningUserCache.get().isEmployee(getActivity()) &&
                            ProvisioningUserCache.get().isTimChannelPurchased(getActivity()))
					{
						deactivateView.setVisibility(View.VISIBLE);
                        if(AndroidVersionUtils.get().hasNougat()){
                            deactivateView.setText(Html.fromHtml("<u>Disattiva abbonamento</u>", Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            deactivateView.setText(Html.fromHtml("<u>Disattiva abbonamento</u>"));
                        }
						deactivateView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ProvisioningDialogs.showUnsubscribeDialog(getActivity());
							}
						});
					}else{
						deactivateView.setVisibility(View.GONE);
					}
				}
				break;
		}

		// Toolbar logo and fab visibility are set only for the two known host types; other hosts
		// are left unchanged.
		if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }else if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        }
        // A usage event is recorded for the screen, and a StatsTask reports the subsection name on
        // the shared thread pool, so no network work runs here.
        AnswerTrackingHelper.get().trackByFabric(SECTION.INFO_COSTI.getMenuLabel(), "");
        if(subsection!=null)
            new StatsTask(SATApplication.getContext(), subsection.getName(), "")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    @Override
    public String getTitle() {
        return subsectionTitle(subsection);
    }

    /**
     * Maps the four named subsections to fixed Italian titles; any other value falls back to the
     * app name from resources.
     */
    private String subsectionTitle(SUBSECTION subs){
        switch (subs) {
            case INFO_COSTS:
                return "Info e Costi";
            case TERMS_CONDITIONS:
                return "Termini & Condizioni";
            case GUARDA_SUL_TABLET:
                return "Guarda sul Tablet";
            case PROFILE:
                return "Profilo";
            default:
                return getActivity().getString(R.string.app_name);
        }
    }

	@Override
	protected int getNavigationPosition() {
		// Terms and tablet pages highlight the PROFILE drawer entry; every other subsection
		// highlights INFO_COSTI.
		switch(subsection){
		case TERMS_CONDITIONS:
		case GUARDA_SUL_TABLET: 
            return getMenuPosition(SECTION.PROFILE, NavigationDrawerFragment.menuList);
            default:
                return getMenuPosition(SECTION.INFO_COSTI, NavigationDrawerFragment.menuList);
		}
	}
	
	@Override
	public Colors getColors() {
		
		// Colours always come from the PROFILE section, whichever subsection is shown.
		return MaterialManager.get().getColors(SECTION.PROFILE.getName());
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_infocosti;
	}

    /**
     * Shared between the triple-tap listener and the delayed reset runnables, all of which run
     * through the main-thread handler.
     */
    private int tapCount = 0;

}
