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
import android.graphics.Rect;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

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
            phoneHttp();
        }
    }

    /**
     * The phone's HttpURLConnection (Android's OkHttp) writes a POST's body without
     * setDoOutput(true), as the Adobe library does; the JVM's refuses. Its http connections are
     * opened ready for a body (once a JVM: a later sandbox finds the factory set).
     */
    private static void phoneHttp() throws Exception {
        final java.net.URL jvm = new java.net.URL("http://localhost/");
        try {
            java.net.URL.setURLStreamHandlerFactory(protocol -> !"http".equals(protocol) ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL url) throws java.io.IOException {
                    // the JVM's own handler, through a URL with the same protocol as its context
                    java.net.URLConnection connection = new java.net.URL(jvm, url.toString()).openConnection();
                    connection.setDoOutput(true);
                    return connection;
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier sandbox
        }
    }

    /** Launches the activity the intent names, as the launcher or a link would, and lets the app settle. */
    public Activity launch(Intent intent, long timeoutMillis) throws Exception {
        prepare();
        start(intent);
        return settle(timeoutMillis);
    }

    /** The system starts a service of the app (a widget tap): the host is readied as for launch, then the app settles. */
    public Activity startAppService(Intent intent, long timeoutMillis) throws Exception {
        prepare();
        startService(intent);
        return settle(timeoutMillis);
    }

    private static void prepare() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        // the service the app binds is created on its first bind, as BIND_AUTO_CREATE asks
        Service radio = Robolectric.buildService(AudioLiveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioLiveService.class), radio.onBind(null));
        // the phone is online: a receiver registered for connectivity changes gets the system's sticky one at once
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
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
            // a service of another package (the Play Store's billing) is the phone's, not the app's
            if (service != null && service.getComponent() != null
                    && service.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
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

    /** The texts of the shown views of the current activity and of the dialogs showing over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    /** The texts of every item of the shown lists, scrolled through one item at a time. */
    public List<String> listTexts() {
        List<View> lists = new ArrayList<>();
        findAll(current().getWindow().getDecorView(), RecyclerView.class, lists);
        List<String> texts = new ArrayList<>();
        for (View list : lists) {
            for (int i = 0; i < itemCount(list); i++) {
                showItem(list, i);
                List<String> found = new ArrayList<>();
                collect(list, found);
                for (String text : found) {
                    if (!texts.contains(text)) {
                        texts.add(text);
                    }
                }
            }
            ((RecyclerView) list).scrollToPosition(0);
        }
        return texts;
    }

    private static int itemCount(View list) {
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        }
        return ((android.widget.AbsListView) list).getCount();
    }

    /** Scrolls the list (a RecyclerView or a list view) to the item and lays it out, as the user's scroll would. */
    public static void showItem(View list, int position) {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        } else {
            ((android.widget.AbsListView) list).setSelection(position);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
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

    /** Draws the window (and the dialogs over it) into a PNG; needs native graphics. */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || (dialog.getOwnerActivity() != null && dialog.getOwnerActivity() != current())) {
                continue;
            }
            // as the window manager shows a dialog: the window behind dimmed, the dialog centred
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (attributes.dimAmount * 255), 0, 0, 0));
            }
            View top = dialog.getWindow().getDecorView();
            int saved = canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restoreToCount(saved);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view that shows the text, as tap(String) does, then lets a second of frames pass and the app settle. */
    public Activity tapText(String text, long timeoutMillis) throws Exception {
        return tap(showing(text), text, timeoutMillis);
    }

    private static Predicate<View> showing(final String text) {
        return new Predicate<View>() {
            @Override
            public boolean test(View view) {
                return view instanceof TextView && text.contentEquals(((TextView) view).getText());
            }
        };
    }

    /** Taps the view on screen (on the dialog on top first) with the id, or its nearest clickable parent, and settles. */
    public Activity tapId(final int id, long timeoutMillis) throws Exception {
        return tap(new Predicate<View>() {
            @Override
            public boolean test(View view) {
                return view.getId() == id;
            }
        }, "id " + id, timeoutMillis);
    }

    private Activity tap(Predicate<View> which, String what, long timeoutMillis) throws Exception {
        if (!tap(which)) {
            throw new AssertionError("nothing on screen shows " + what + ": " + visibleTexts());
        }
        // what a tap animates (a pager's scroll to the tapped tab) runs its course
        frames(1000);
        return settle(timeoutMillis);
    }

    /**
     * Taps the shown view whose text is the given one, as a finger would; returns false when no
     * such view is shown.
     */
    public boolean tap(String text) {
        return tap(showing(text));
    }

    /**
     * Taps, as a finger would, the shown view that which picks: on the dialogs showing (the top
     * one first), else on the open drawer or the activity's screen; in each a view on screen
     * before one on a pager's side page, and scrolling its shown lists when none is. The nearest view
     * around it with a click listener is clicked, or the row of the list it stands in, or else
     * the nearest clickable view.
     */
    private boolean tap(Predicate<View> which) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
        }
        View screen = current().getWindow().getDecorView();
        List<View> drawerLayouts = new ArrayList<>();
        findAll(screen, android.support.v4.widget.DrawerLayout.class, drawerLayouts);
        for (View layout : drawerLayouts) {
            // an open drawer covers the content
            for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
                try {
                    if (((android.support.v4.widget.DrawerLayout) layout).isDrawerOpen(((ViewGroup) layout).getChildAt(i))) {
                        screen = ((ViewGroup) layout).getChildAt(i);
                    }
                } catch (IllegalArgumentException notADrawer) {
                    // the content view
                }
            }
        }
        roots.add(screen);
        View found = null;
        for (int r = 0; found == null && r < roots.size(); r++) {
            View root = roots.get(r);
            found = find(root, which, true);
            if (found == null) {
                found = find(root, which, false);
            }
            List<View> lists = new ArrayList<>();
            findAll(root, android.widget.AbsListView.class, lists);
            findAll(root, RecyclerView.class, lists);
            for (int i = 0; found == null && i < lists.size(); i++) {
                for (int item = 0; found == null && item < itemCount(lists.get(i)); item++) {
                    showItem(lists.get(i), item);
                    found = find(root, which, false);
                }
            }
        }
        View clickable = null;
        for (View view = found; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            clickable = clickable == null && view.isClickable() ? view : clickable;
        }
        return clickable != null && clickable.performClick();
    }

    private static View find(View view, Predicate<View> which, boolean onScreen) {
        if (!view.isShown()) {
            return null;
        }
        if (which.test(view) && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible views inside the view, attached to a window or not. */
    public static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The texts of the current activity's views that are on screen (a pager's side pages left out). */
    public List<String> screenTexts() {
        final List<String> texts = new ArrayList<>();
        find(current().getWindow().getDecorView(), new Predicate<View>() {
            @Override
            public boolean test(View view) {
                if (view instanceof TextView && ((TextView) view).getText().length() > 0
                        && view.getGlobalVisibleRect(new Rect())) {
                    texts.add(((TextView) view).getText().toString());
                }
                return false;
            }
        }, false);
        return texts;
    }

    /**
     * Opens the drawer and taps its group row, or the group's item when one is given, opening
     * the group first (a tap on its row) when the item is not shown.
     */
    public Activity tapMenu(String group, String item, long timeoutMillis) throws Exception {
        openDrawer();
        if (item != null && tap(drawerItem(item))) {
            frames(1000);
            return settle(timeoutMillis);
        }
        // the group opens on a tap (a later start in this process finds it open)
        tapText(group, item == null ? timeoutMillis : 3000);
        return item == null ? current() : tap(drawerItem(item), item, timeoutMillis);
    }

    /** The text in an item's row of the drawer (its rootItem), which may bear its group's name. */
    private static Predicate<View> drawerItem(final String text) {
        return new Predicate<View>() {
            @Override
            public boolean test(View view) {
                for (View row = view; showing(text).test(view) && row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    if (row.getId() == R.id.rootItem) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Hands the app a further intent (a link, a notification's) while it runs, as the system
     * would: the activity it names is started, and the app settles.
     */
    public Activity deliver(Intent intent, long timeoutMillis) throws Exception {
        start(intent);
        return settle(timeoutMillis);
    }

    /** Serves the feeds from another folder (with the same hosts), e.g. a copy with a file left out. */
    public static void serveFeeds(File feeds) throws Exception {
        startServer();
        server.setFeeds(feeds.getAbsoluteFile());
    }

    /** Opens the drawer of the current activity, as the user's swipe from the left edge does. */
    public void openDrawer() {
        List<View> drawers = new ArrayList<>();
        findAll(current().getWindow().getDecorView(), android.support.v4.widget.DrawerLayout.class, drawers);
        ((android.support.v4.widget.DrawerLayout) drawers.get(0)).openDrawer(android.view.Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void findAll(View view, Class<?> type, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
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
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /** The requests the content server has answered so far ("host/path?query[ body]"). */
    public static List<String> requests() throws java.io.IOException {
        return server.getRequests();
    }

    /** Lets the given time pass: the main looper's clock moves on with it, so the app's timers and delayed posts run. */
    public void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The user leaves the app with the Home key: the current activity is paused and stopped. */
    public void pressHome() {
        controllers.get(controllers.size() - 1).pause().stop();
    }

    /** The user turns the device: the system recreates the current activity. */
    public Activity rotate() throws Exception {
        controllers.get(controllers.size() - 1).recreate();
        return settle(5000);
    }

    /** The widget host's part: the rows a widget list shows, as the factory of its service gives them. */
    public static List<String> widgetRows(android.widget.RemoteViewsService.RemoteViewsFactory factory) {
        Application app = RuntimeEnvironment.getApplication();
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            texts.addAll(textsIn(factory.getViewAt(i).apply(app, new android.widget.FrameLayout(app))));
        }
        return texts;
    }

    /** The user comes back to the app: the activity left with pressHome is restarted and resumed. */
    public void returnToApp() throws Exception {
        controllers.get(controllers.size() - 1).restart().resume();
        settle(5000);
    }

    /** A broadcast the system sends (the manifest's receivers get it), then the app settles. */
    public void broadcast(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle(5000);
    }

    /** Settles again and again (starting what the app starts) until done answers true or the time is up. */
    public boolean settleUntil(java.util.concurrent.Callable<Boolean> done, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(1000);
        }
        return true;
    }

    /** The number of requests answered before this host was made: awaitRequest looks only at later ones. */
    private final int requestsBefore = countRequests();

    private static int countRequests() {
        try {
            return server != null ? requests().size() : 0;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Settles until the content server has answered a request matching the pattern ("host/path?query[ body]"). */
    public boolean awaitRequest(final String pattern, long timeoutMillis) throws Exception {
        return settleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws java.io.IOException {
                List<String> requests = requests();
                for (String request : requests.subList(requestsBefore, requests.size())) {
                    if (request.matches(pattern)) {
                        return true;
                    }
                }
                return false;
            }
        }, timeoutMillis);
    }
}
