package it.ixdevex.calcio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;
import it.ixdevex.calcio.audiolive.radio.AudioLiveService;

/**
 * The host's part, shared by the start command and the tests: the content stand-in server, the
 * permissions the user grants at first start, and the system's side of activity and service
 * starts (an activity the app starts is created and resumed, one it finishes is torn down; a
 * service it starts or binds is created and handed the intent).
 */
public final class AppHost {

    private static ContentServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = ContentServer.startForJvm();
        }
    }

    /** Launches the activity the intent names, as the launcher or a link would, and lets the app settle. */
    public Activity launch(Intent intent, long timeoutMillis) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        // the service the app binds is created on its first bind, as BIND_AUTO_CREATE asks
        Service radio = Robolectric.buildService(AudioLiveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioLiveService.class), radio.onBind(null));
        start(intent);
        return settle(timeoutMillis);
    }

    /** Runs the main looper, starting what the app starts, until nothing changes for a second. */
    public Activity settle(long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                quietSince = System.currentTimeMillis();
                continue;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    controllers.remove(controller);
                }
            }
            String now = current() + " " + visibleTexts();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            Thread.sleep(50);
        }
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controllers.add(Robolectric.buildActivity(type, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    public Activity current() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The texts of the shown views of the current activity and of the dialog on top of it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts of every item of the shown lists, scrolled through one item at a time. */
    public List<String> listTexts() {
        List<RecyclerView> lists = new ArrayList<>();
        findLists(current().getWindow().getDecorView(), lists);
        List<String> texts = new ArrayList<>();
        for (RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                List<String> found = new ArrayList<>();
                collect(list, found);
                for (String text : found) {
                    if (!texts.contains(text)) {
                        texts.add(text);
                    }
                }
            }
            list.scrollToPosition(0);
        }
        return texts;
    }

    private static void findLists(View view, List<RecyclerView> lists) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the window (and a dialog over it) into a PNG; needs native graphics. */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the shown view of the current activity (or of the dialog on top) whose text is the given
     * one, as a finger would: the nearest ancestor with a click listener is clicked, or, inside a
     * list, the list item is; returns false when no such view is shown.
     */
    public boolean tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        List<View> drawerLayouts = new ArrayList<>();
        findAll(root, android.support.v4.widget.DrawerLayout.class, drawerLayouts);
        for (View layout : drawerLayouts) {
            // an open drawer covers the content
            for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
                try {
                    if (((android.support.v4.widget.DrawerLayout) layout).isDrawerOpen(((ViewGroup) layout).getChildAt(i))) {
                        root = ((ViewGroup) layout).getChildAt(i);
                    }
                } catch (IllegalArgumentException notADrawer) {
                    // the content view
                }
            }
        }
        View found = find(root, text);
        List<View> lists = new ArrayList<>();
        findAll(root, android.widget.AbsListView.class, lists);
        findAll(root, RecyclerView.class, lists);
        // not on screen: the user scrolls the shown lists until it is
        for (int i = 0; found == null && i < lists.size(); i++) {
            View list = lists.get(i);
            int count = list instanceof RecyclerView ? (((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount())
                    : ((android.widget.AbsListView) list).getCount();
            for (int item = 0; found == null && list.isShown() && item < count; item++) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(item);
                } else {
                    ((android.widget.AbsListView) list).setSelection(item);
                }
                shadowOf(Looper.getMainLooper()).idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                found = find(root, text);
            }
        }
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the drawer of the current activity, as the user's swipe from the left edge does. */
    public void openDrawer() {
        List<View> drawers = new ArrayList<>();
        findAll(current().getWindow().getDecorView(), android.support.v4.widget.DrawerLayout.class, drawers);
        ((android.support.v4.widget.DrawerLayout) drawers.get(0)).openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void findAll(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The requests the content server has answered so far, as "host/path?query", oldest first. */
    public static List<String> requests() {
        return new ArrayList<>(server.requests());
    }

    /** Runs the main looper until the app starts an activity, and returns (takes) its intent; null if none. */
    public Intent nextStarted(long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Lets the given time pass frame by frame, drawing the window, so that scrolls and animations run to their end. */
    public void frames(long millis) {
        View decor = current().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** The addresses the shown image views (Fresco) of the current activity are set to load. */
    public List<String> imageUris() {
        List<View> views = new ArrayList<>();
        findAll(current().getWindow().getDecorView(), com.facebook.drawee.view.SimpleDraweeView.class, views);
        List<String> uris = new ArrayList<>();
        for (View view : views) {
            // the controller names its image request, e.g. "ImageRequest{uri=http://..., ..."
            java.util.regex.Matcher uri = java.util.regex.Pattern.compile("uri=([^,}]*)")
                    .matcher(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) view).getController()));
            if (view.isShown() && uri.find()) {
                uris.add(uri.group(1));
            }
        }
        return uris;
    }
}
