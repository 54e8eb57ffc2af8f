/*
 * Covers every presentation display with a "contents not available on TV" notice while mirroring
 * is enabled, which needs both the config MHL flag and Jelly Bean MR1 or later. onResume calls
 * startMirroring, which gets the DisplayManager, shows the notice on the current presentation
 * displays and registers a listener that repeats showMirror whenever a display is added, changed
 * or removed. showPresentation keeps at most one MirrorPresentation per display id in
 * presentations. hideMirror dismisses them on request, and onDestroy unregisters the listener,
 * dismisses every presentation and empties the array.
 */
package it.ixdevex.calcio.Activity.utils;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManager.DisplayListener;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;

/**
 * Mostra sui display di presentazione un avviso di contenuti non disponibili
 */
public abstract class MirroringActivity extends AppCompatActivity {

    private DisplayListener displayListener;
    private DisplayManager displayManager;

    /**
     * Presentations shown, keyed by display id, so that showPresentation never opens a second
     * one on the same display. Those that hideMirror dismissed stay, so the notice does not come
     * back over content that is allowed on TV.
     */
    private SparseArray<MirrorPresentation> presentations = new SparseArray<MirrorPresentation>();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
        if (isMirrorEnabled()) startMirroring();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void startMirroring() {
        // A second onResume would otherwise leave the earlier listener registered beside the new
        // one. A non-null listener means an earlier call already set displayManager, so this line
        // cannot hit a null manager.
        if (displayListener != null) displayManager.unregisterDisplayListener(displayListener);
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        showMirror();
        displayListener = new DisplayListener() {
            @Override public void onDisplayAdded(int displayId) {
                showMirror();
            }

            @Override public void onDisplayChanged(int displayId) {
                showMirror();
            }

            @Override public void onDisplayRemoved(int displayId) {
                showMirror();
            }
        };
        // A null handler makes the callbacks run on the looper of the calling thread, here the
        // main thread that runs onResume.
        displayManager.registerDisplayListener(displayListener, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showMirror() {
        if (isMirrorEnabled()) {
            // Only displays in the presentation category are covered, so the built-in screen never
            // gets the notice.
            Display[] presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (presentationDisplays != null) {
                for (int i = 0; i < presentationDisplays.length; i++) {
                    showPresentation(presentationDisplays[i]);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void hideMirror() {
        if (isMirrorEnabled()) {
            // hideMirror can run before onResume has started mirroring. startMirroring sets
            // displayManager first, but it also shows the notices, which the loop below then
            // dismisses at once.
            if (displayManager == null) startMirroring();
            Display[] presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (presentationDisplays != null) {
                for (int i = 0; i < presentationDisplays.length; i++) {
                    dismissPresentations(presentationDisplays[i]);
                }
            }
        }
    }

    private void dismissPresentations(Display display) {
        // The display argument is not read here: each call walks every stored presentation. The
        // entries stay in the array, so showPresentation will not reopen them.
        for (int index = 0; index < presentations.size(); index++) {
            MirrorPresentation presentation = presentations.valueAt(index);
            presentation.dismiss();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (isMirrorEnabled()) {
            // Guarded because mirroring may be enabled now but was not when onResume ran, which
            // leaves displayListener null.
            if (displayListener != null) displayManager.unregisterDisplayListener(displayListener);
            for (int index = 0; index < presentations.size(); index++) {
                MirrorPresentation presentation = presentations.valueAt(index);
                presentation.dismiss();
            }
            // After the clear, a later showPresentation on the same display ids would create new
            // presentations.
            presentations.clear();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    final class MirrorPresentation extends Presentation {
        @SuppressWarnings("deprecation") public MirrorPresentation(Context context, Display display) {
            super(context, display);
        }

        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reuses the splash layout. The text view shows the notice and the progress bar is
            // made invisible. INVISIBLE still keeps the bar's space, so the layout does not shift.
            setContentView(R.layout.fragment_splash);
            TextView text = (TextView) findViewById(R.id.text);
            ProgressBar loading = (ProgressBar) findViewById(R.id.progress_bar);
            text.setText("Contenuti non disponibili su TV.");
            text.setVisibility(View.VISIBLE);
            loading.setVisibility(View.INVISIBLE);
        }
    }

    private void showPresentation(Display display) {
        int displayId = display.getDisplayId();
        // onDisplayChanged can fire many times for one display. This check stops a second
        // presentation from being stacked on a display that already has one.
        if (presentations.get(displayId) != null) return;
        MirrorPresentation mirror = new MirrorPresentation(this, display);
        mirror.show();
        presentations.put(displayId, mirror);
    }

    private boolean isMirrorEnabled() {
        // Returns false when there is no config yet. The API level check also guards every
        // @TargetApi call above, because they run only when this returns true.
        return Data.getConfig(this) != null ? Data.getConfig(this).isEnableMHL() && AndroidVersionUtils.get().hasJellyBeanMR1() : false;
    }

}
