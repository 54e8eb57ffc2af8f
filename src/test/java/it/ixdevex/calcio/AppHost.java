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

    /** The widget host's part: the rows a widget list shows, as the factory of its service gives them. */
    public static List<String> widgetRows(android.widget.RemoteViewsService.RemoteViewsFactory factory) {
        Application app = RuntimeEnvironment.getApplication();
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            collectVisible(factory.getViewAt(i).apply(app, new android.widget.FrameLayout(app)), texts);
        }
        return texts;
    }

    private static void collectVisible(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectVisible(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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

    /** The system starts a service of the app (a widget tap): the host is readied as for launch, then the app settles. */
    public Activity startAppService(Intent intent, long timeoutMillis) throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        Service radio = Robolectric.buildService(AudioLiveService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioLiveService.class), radio.onBind(null));
        startService(intent);
        return settle(timeoutMillis);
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
