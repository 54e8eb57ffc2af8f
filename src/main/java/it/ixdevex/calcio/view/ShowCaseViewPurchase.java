/*
 * Shows a purchase overlay over the whole window of an activity, through one shared instance.
 * showPurchaseOverlay inflates the overlay layout and fills its title, button and two description
 * fields with HTML. The text comes from the app config, or from string resources when the config
 * value is missing. It pads the view above the navigation bar and adds it to the window's decor
 * view. A preference flag marks the overlay as active while it is on screen, and a tap on the
 * overlay or its button removes it and updates the flags.
 */
package it.ixdevex.calcio.view;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.enumeration.PREFS;

public class ShowCaseViewPurchase {

    //pattern singleton
    private static ShowCaseViewPurchase instance;
    /**
     * Only the getter and setter below use this listener; showPurchaseOverlay does not read it.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Becomes true only when the user dismisses the overlay, and after that every later call on
     * this instance returns at once. The flag lives in memory only, so a new process starts again
     * with false, while the preference flags persist.
     */
    private boolean overlayShown = false;


    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * every caller shares the overlayShown flag.
     */
    public static ShowCaseViewPurchase getShowCase() {
        if (instance == null) {
            instance = new ShowCaseViewPurchase();
        }
        return instance;
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Does nothing once the overlay has been dismissed. Before that, each call inflates and adds a
     * new overlay view, so the caller decides how often it runs.
     */
    public void showPurchaseOverlay(final Activity activity) {
        if (!overlayShown) {
            // The overlay is marked active before its view is built. Both click handlers below set
            // the flag back to false when they remove the view.
            Preferences.setBoolean(activity, PREFS.A_OVERLAY_PRODUCT_ACTIVE, true);
            // The layout is inflated without a parent, so layout parameters on its root are not
            // applied. The decor view supplies the view's parameters when addView adds it at the
            // end.
            final View overlayView = LayoutInflater.from(activity).inflate(R.layout.overlay_product, null);
            // Each of these four views is null-checked before use, so the layout may leave any of
            // them out and the others still get their text.
            AutoResizeTextView tvTitle = (AutoResizeTextView) overlayView.findViewById(R.id.title);
            AutoResizeTextView tvDescriptionFirst = (AutoResizeTextView) overlayView.findViewById(R.id.description_first);
            AutoResizeTextView tvDescriptionSecond = (AutoResizeTextView) overlayView.findViewById(R.id.description_second);
            Button btnRemindMe = (Button) overlayView.findViewById(R.id.button);

            // Bottom padding keeps the content clear of the navigation bar only in immersive mode.
            // With a visible bar 48 px tall the padding is 48; otherwise it is 0.
            overlayView.setPadding(0, 0, 0, ScreenUtils.get().hasImmersive(activity) ? ScreenUtils.get().getVisibleNavigationBarHeight(activity) : 0);


            if (tvTitle != null) {
                // Every text follows the same rule: the config value is used when it is not null,
                // otherwise the string resource. Either way the text is parsed as HTML, with the
                // legacy mode flag on Nougat and later and the single-argument form before it.
                if (Data.getConfig(activity).getOverlayPurchase().getTitle() != null) {
                    if (AndroidVersionUtils.get().hasNougat()) {
                        tvTitle.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getTitle(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvTitle.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getTitle()));
                    }
                } else {
                    if (AndroidVersionUtils.get().hasNougat()) {
                        tvTitle.setText(Html.fromHtml(activity.getString(R.string.title_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        tvTitle.setText(Html.fromHtml(activity.getString(R.string.title_overlay_purchase)));
                    }
                }
            }

            if (btnRemindMe != null) {
                if (Data.getConfig(activity).getOverlayPurchase().getTxtButton() != null) {
                    if (AndroidVersionUtils.get().hasNougat()) {
                        btnRemindMe.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getTxtButton(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        btnRemindMe.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getTxtButton()));
                    }
                } else {
                    if (AndroidVersionUtils.get().hasNougat()) {
                        btnRemindMe.setText(Html.fromHtml(activity.getString(R.string.button_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        btnRemindMe.setText(Html.fromHtml(activity.getString(R.string.button_overlay_purchase)));
                    }
                }
            }

            // The isTablet resource chooses between the tablet and phone description texts from
            // the config, and between their matching string fallbacks.
            if (activity.getResources().getBoolean(R.bool.isTablet)) {
                if (tvDescriptionFirst != null) {
                    if (Data.getConfig(activity).getOverlayPurchase().getDescriptionFirstTablet() != null) {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionFirst.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionFirstTablet(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionFirst.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionFirstTablet()));
                        }
                    } else {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionFirst.setText(Html.fromHtml(activity.getString(R.string.descriptionfirst_tablet_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionFirst.setText(Html.fromHtml(activity.getString(R.string.descriptionfirst_tablet_overlay_purchase)));
                        }
                    }
                }
                if (tvDescriptionSecond != null) {
                    if (Data.getConfig(activity).getOverlayPurchase().getDescriptionSecondTablet() != null) {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionSecond.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionSecondTablet(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionSecond.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionSecondTablet()));
                        }
                    } else {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionSecond.setText(Html.fromHtml(activity.getString(R.string.descriptionsecond_tablet_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionSecond.setText(Html.fromHtml(activity.getString(R.string.descriptionsecond_tablet_overlay_purchase)));
                        }
                    }
                }
            } else {
                if (tvDescriptionFirst != null) {
                    if (Data.getConfig(activity).getOverlayPurchase().getDescriptionFirst() != null) {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionFirst.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionFirst(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionFirst.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionFirst()));
                        }
                    } else {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionFirst.setText(Html.fromHtml(activity.getString(R.string.descriptionfirst_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionFirst.setText(Html.fromHtml(activity.getString(R.string.descriptionfirst_overlay_purchase)));
                        }
                    }
                }
                if (tvDescriptionSecond != null) {
                    if (Data.getConfig(activity).getOverlayPurchase().getDescriptionSecond() != null) {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionSecond.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionSecond(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionSecond.setText(Html.fromHtml(Data.getConfig(activity).getOverlayPurchase().getDescriptionSecond()));
                        }
                    } else {
                        if (AndroidVersionUtils.get().hasNougat()) {
                            tvDescriptionSecond.setText(Html.fromHtml(activity.getString(R.string.descriptionsecond_overlay_purchase), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvDescriptionSecond.setText(Html.fromHtml(activity.getString(R.string.descriptionsecond_overlay_purchase)));
                        }
                    }
                }
            }


            // A tap anywhere on the overlay removes it and blocks further showings from this
            // instance, but leaves A_OVERLAY_PRODUCT_DONE untouched.
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlayView);
                    Preferences.setBoolean(activity, PREFS.A_OVERLAY_PRODUCT_ACTIVE, false);
                    overlayShown = true;
                }
            });

            // The button handles its own clicks, so the overlay's listener does not also run.
            // Besides dismissing the overlay, the button also stores A_OVERLAY_PRODUCT_DONE as
            // true.
            if (btnRemindMe != null) {
                btnRemindMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) activity.getWindow().getDecorView()).removeView(overlayView);
                        Preferences.setBoolean(activity, PREFS.A_OVERLAY_PRODUCT_ACTIVE, false);
                        Preferences.setBoolean(activity, PREFS.A_OVERLAY_PRODUCT_DONE, true);

                        overlayShown = true;
                    }
                });
            }

            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayView);
        }
    }
}
