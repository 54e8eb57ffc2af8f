/*
 * Turns incoming push messages into system notifications. onMessage logs the extras and then takes
 * one of three paths. If the app is visible, it rebroadcasts the message inside the app. A match
 * event carrying optaId becomes a PushNotification that showNotification posts with template text.
 * Any other message with "text" goes to handleIntent, which either posts a text notification or
 * downloads an attachment with Volley. bitmapCallCompleted then builds a big-picture notification
 * from the context, intent and flag fields that completeFor sets just before calling it. A static
 * counter gives every post a fresh id, and onRegistered keeps the stored registration id current.
 */
package it.ixdevex.calcio.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.PushNotification;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.enumeration.NOTIFICATION_TYPE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.network.HttpClientManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.tracking.VisibilityManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shared through get(), so every caller works on the same instance fields and the same static
 * counter; nothing here resets them between messages.
 */
public class NotificationUtils {

    /**
     * Created on the first call to get() and kept for the life of the process.
     */
    private static NotificationUtils instance;
    /**
     * Fetched again at the start of each method that posts, so it holds the manager of the most
     * recent context passed in.
     */
    private static NotificationManager notificationManager;
    /**
     * Incremented before every notify call, so ids start at 1 and each post gets a new id. Earlier
     * notifications therefore stack instead of being replaced.
     */
    private static int notificationCount = 0;

    /**
     * Written by loadImageAndShow and completeFor and read only by bitmapCallCompleted, which has
     * no parameters for them.
     */
    private Context context;
    private Intent intent;

    /**
     * True only for goal-type content, where a downloaded image is cropped to an oval before
     * display.
     */
    private boolean roundCorners;
    /**
     * True for statistics and goal content; it enables the logo/launcher fallback and the
     * background composite even when a bitmap arrived.
     */
    private boolean withImage;

    /**
     * Private so that instances come only from get().
     */
    private NotificationUtils() {
    }

    public static NotificationUtils get() {
        if (instance == null) {
            instance = new NotificationUtils();
        }

        return instance;
    }

    /**
     * Every show path on API 26+ creates the channel with this id right before notifying, and the
     * builders on that path use the same id, so posting never depends on the channel existing
     * beforehand.
     */
    private final String channelId = "fcm_default_channel";

    /**
     * Returns the decoded image, or null when an IOException occurs or the body does not decode.
     * Both the connect and read timeouts are 15000 ms, and redirects are followed.
     */
    public static Bitmap getBitmapFromURL(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            URL url2 = new URL(url);
            connection = (HttpURLConnection) url2.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Despite the corner wording, this crops the bitmap to the oval inscribed in its bounds. A
     * 200x200 image becomes a circle of diameter 200, and a 300x200 image becomes an ellipse.
     * Pixels outside the oval are transparent in the ARGB_8888 copy that is returned, and the
     * input is left unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mutableBitmap);
        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        // Clears the new canvas to alpha 0, so everything outside the oval stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this color matters: it makes the oval fully opaque, which is what the
        // SRC_IN mask tests.
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
        // drawn next shows only inside the oval.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Source and destination rects are identical, so the image is copied at full size without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return mutableBitmap;
    }

    public void onMessage(Context context, Intent intent) {

        // Logs every extra with its runtime class before any decision is made.
        if (intent.getExtras() != null && intent.getExtras().size() > 0) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                Data.d("NotificationUtils", String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
            }
        }

        // While the app is visible no system notification is posted. The whole set of extras is
        // sent by local broadcast under the action "notificationReceived" for in-app receivers.
        if (VisibilityManager.get().isAppVisible()) {
            Intent broadcastIntent = new Intent("notificationReceived").putExtras(intent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        } else if (intent.getStringExtra("optaId") != null) {
            PushNotification notification = new PushNotification();
            notification.setAwayTeamId(intent.getStringExtra("awayTeamId"));
            notification.setAwayTeamName(intent.getStringExtra("awayTeamName"));
            notification.setAwayTeamScore(intent.getStringExtra("awayTeamScore"));
            notification.setHomeTeamId(intent.getStringExtra("homeTeamId"));
            notification.setHomeTeamName(intent.getStringExtra("homeTeamName"));
            notification.setHomeTeamScore(intent.getStringExtra("homeTeamScore"));
            notification.setOptaId(intent.getStringExtra("optaId"));
            showNotification(context, notification, intent.getStringExtra("type"));
        } else if (intent.getStringExtra("text") != null) {
            handleIntent(context, intent);
        }
    }

    public void onRegistered(Context context, String registrationId) {
        Data.d("REGISTRATION ID", registrationId);
        // The task runs only when the stored first-registration flag reads false (it defaults to
        // true when absent) and the new id differs from the stored one.
        if (!Preferences.getBoolean(context, PREFS.N_IS_FIRST_REG_ID, true)) {
            if (!registrationId.equals(Preferences.getString(context, PREFS.N_REG_ID, ""))) {
                // Sends the previously stored id (or the new id if none is stored) together with
                // the new id. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead
                // of queueing behind them.
                NotificationTask task = new NotificationTask(context, Preferences.getString(context, PREFS.N_REG_ID, registrationId), registrationId, null);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                Preferences.setBoolean(context, PREFS.N_IS_FIRST_REG_ID, false);
            }
        }
        // The new id is stored in every case, so the next comparison is made against it.
        Preferences.setString(context, PREFS.N_REG_ID, registrationId);
    }

    private synchronized void showNotification(Context context, PushNotification notification, String type) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Keeps the low 28 bits of the clock, so the value is a non-negative int from 0 to
        // 268435455 and repeats roughly every 74.5 hours. It is used as the PendingIntent request
        // code. Notifications posted at different milliseconds therefore get separate
        // PendingIntents instead of sharing one whose extras FLAG_UPDATE_CURRENT would replace.
        int notification_id = (int) (System.currentTimeMillis() & 0xfffffff);

        // Creates the channel on every call, before the type check; the notifications built below
        // use this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "Match Notification", importance);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            // Wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // A null type posts nothing, even though the channel may already have been created.
        if (type != null) {
            // Resolves the preference template for this type and passes it through the
            // PushNotification.
            String text = this.getNotificationText(context, type, notification);
            // Implicit intent identified by a custom action; its extras point the opened screen at
            // the match-detail statistics for this optaId.
            Intent intent = new Intent("it.ixdevex.calcio.notification.LAUNCH");
            intent.putExtra("section", SECTION.STATISTICS.getName())
                    .putExtra("subsection", SUBSECTION.MATCH_DETAIL.getName())
                    .putExtra("content_id", notification.getOptaId());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(context, notification_id, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setTicker(context.getString(R.string.app_name))
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(notification.getNotificationText(text))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                try {
                    // The counter is incremented before notify runs, so a failure here only prints
                    // the trace and still consumes an id.
                    notificationManager.notify(++notificationCount, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Pre-O builds use the platform builder without a channel, and getSmallIcon picks
                // the icon by API level.
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(this.getSmallIcon())
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(notification.getNotificationText(text));
                builder.setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                notificationManager.notify(++notificationCount, builder.build());
            }
        }
    }

    /**
     * Reads context, intent, roundCorners and withImage from the fields, which the image request
     * callbacks set to that request's own values just before calling this. Volley delivers both
     * the success and the error callback here on the main thread.
     */
    public void bitmapCallCompleted(Bitmap bitmap) {
        //build notification

        String text = intent.getStringExtra("text");
        // When both title and description are present, they replace the app name and plain text on
        // API 26+, and on Nougat and later below that.
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String campaignId = intent.getStringExtra("campaignId");
        String campaignLink = intent.getStringExtra("campaignLink");

        // Runs on the main thread from the Volley callbacks; the channel is set up the same way as
        // in the other show paths.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "Match Notification", importance);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Tapping opens Splash on the home section. Campaign extras are copied only when both are
        // present, so half a pair is dropped.
        Intent intentText = new Intent(context, Splash.class);
        intentText.putExtra("section", SECTION.HOME.getName()).putExtra("subsection", SUBSECTION.HOME.getName());

        if (campaignId != null && campaignLink != null) {
            intentText.putExtra("campaignId", campaignId);
            intentText.putExtra("campaignLink", campaignLink);
        }

        // Same clock-based request code as in showNotification, so notifications posted at
        // different milliseconds get distinct PendingIntents.
        int notification_id = (int) (System.currentTimeMillis() & 0xfffffff);

        Notification notification = null;
        // Used only on the pre-O path; the API 26+ path builds its own channel-aware builder
        // below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setColor(ContextCompat.getColor(context, R.color.blue));

        Bitmap largePic = null;
        Bitmap image = null;
        Bitmap bigPic = null;
        // Records whether the download delivered an image before the fallbacks overwrite bitmap.
        // The oval crop is therefore applied only to a downloaded image, never to a team logo or
        // the launcher icon.
        boolean isBitmapNull = bitmap == null;
        Bitmap background;

        // The background's size becomes the size of the big picture, because combineImages draws
        // onto a canvas with the background's dimensions.
        if (ScreenUtils.get().isFourThird(context)) {
            background = getDrawableBitmap(R.drawable.notification_background_4_3);
        } else {
            background = getDrawableBitmap(R.drawable.notification_background);
        }

        if (roundCorners || withImage) {
            if (bitmap == null) {
                // Looks up a raw resource named "logo_big_" plus the team value. If that yields no
                // bitmap, largePic falls back to the launcher icon two steps below.
                if (intent.hasExtra("team") && intent.getStringExtra("team") != null && !intent.getStringExtra("team").isEmpty()) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("logo_big_" + intent.getStringExtra("team"), "raw", context.getPackageName()));
                } else {
                    bitmap = getDrawableBitmap(R.drawable.ic_launcher);
                }
            }


            // For example, a GOAL message whose download failed shows its team logo uncropped.
            if (roundCorners && !isBitmapNull) {
                largePic = getRoundedCornerBitmap(bitmap);
            } else {
                largePic = bitmap;
            }

            if (largePic == null) {
                largePic = getDrawableBitmap(R.drawable.ic_launcher);
            }

            // The picture, scaled to the background's height, is centered on the background.
            bigPic = combineImages(background, largePic);

            // Keeps a reference to largePic so it can be recycled once the notification has been
            // posted.
            image = largePic;
        }

        // With both flags false, a failed download is replaced by the launcher icon on the
        // background. A successful download is used as the big picture directly, without the
        // background.
        if (bitmap == null) {
            bitmap = getDrawableBitmap(R.drawable.ic_launcher);
            bigPic = combineImages(background, bitmap);
        }

        NotificationCompat.BigPictureStyle layout = new NotificationCompat.BigPictureStyle();
        layout.bigPicture(bigPic != null ? bigPic : bitmap);
        // The summary shows the description only when the title/description layout applies on
        // Nougat or later; otherwise it shows the plain text.
        if (AndroidVersionUtils.get().hasNougat() && title != null && description != null) {
            layout.setSummaryText(description);
        } else {
            layout.setSummaryText(text);
        }
        builder.setStyle(layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, notification_id, intentText,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builderNotification;
            // Both the title and the description must be present, otherwise the app name and text
            // are shown.
            if (title != null && description != null) {
                builderNotification = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(title)
                        .setStyle(layout)
                        .setContentText(description)
                        .setColor(ContextCompat.getColor(context, R.color.blue))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

            } else {
                builderNotification = new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.notification)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setStyle(layout)
                        .setContentText(text)
                        .setColor(ContextCompat.getColor(context, R.color.blue))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

            try {
                // The counter is incremented even if notify throws, and the exception is only
                // printed.
                notificationManager.notify(++notificationCount, builderNotification.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Below API 26 the large icon is the oval crop for goal types and the raw or fallback
            // bitmap for all others.
            if (AndroidVersionUtils.get().hasNougat() && title != null && description != null) {
                notification = builder
                        .setSmallIcon(this.getSmallIcon())
                        .setTicker(text)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setColor(ContextCompat.getColor(context, R.color.blue))
                        .setLargeIcon(roundCorners ? largePic : bitmap)
                        .setContentIntent(PendingIntent.getActivity(context, notification_id, intentText, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();
            } else {
                notification = builder
                        .setSmallIcon(this.getSmallIcon())
                        .setTicker(text)
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(text)
                        .setLargeIcon(roundCorners ? largePic : bitmap)
                        .setContentIntent(PendingIntent.getActivity(context, notification_id, intentText, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build();
            }
            // Written to the built object because this path has no channel; API 26+ relies on the
            // channel's default importance instead.
            notification.priority = Notification.PRIORITY_MAX;
            notificationManager.notify(++notificationCount, notification);
        }

        // Frees the pixel memory of bitmaps created in this call once they have been passed to
        // notify. When largePic is the downloaded bitmap, image refers to that bitmap and it is
        // recycled too.
        if (image != null) {
            image.recycle();
        }

        if (bigPic != null) {
            bigPic.recycle();
        }

        if (background != null) {
            background.recycle();
        }

        Data.d("PUSH", "OK");
    }

    /**
     * Stores the request values in the fields, but the callbacks capture the parameters and
     * completeFor re-applies them. Overlapping downloads therefore each build with their own
     * intent and flags, whichever finishes first.
     */
    private void loadImageAndShow(final Context context, final Intent intent, final boolean withImage, final boolean roundCorners) {
        this.context = context;
        this.intent = intent;
        this.roundCorners = roundCorners;
        this.withImage = withImage;

        // handleIntent has already checked that this extra is non-null before this method is
        // called.
        String image_url = intent.getStringExtra("attachment-url");

        // Max width and height of 0 disable downscaling in Volley, so the image decodes at full
        // size as RGB_565, which has no alpha.
        ImageRequest imageRequest = new ImageRequest(image_url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                handleBitmap(bitmap);
            }

            public void handleBitmap(Bitmap bitmap) {
                completeFor(context, intent, withImage, roundCorners, bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed download still leads to a notification; the null bitmap triggers the
                // fallback images.
                volleyError.printStackTrace();
                completeFor(context, intent, withImage, roundCorners, null);
            }
        });

        // Returns at once, and the notification is posted later from one of the callbacks.
        HttpClientManager.getInstance(context).addToRequestQueue(imageRequest);
    }

    /**
     * Re-applies this request's values right before building, so another request started in
     * between cannot change what this one displays.
     */
    private void completeFor(Context context, Intent intent, boolean withImage, boolean roundCorners, Bitmap bitmap) {
        this.context = context;
        this.intent = intent;
        this.roundCorners = roundCorners;
        this.withImage = withImage;
        bitmapCallCompleted(bitmap);
    }

    private synchronized void handleIntent(Context context, Intent intent) {

        String body = intent.getStringExtra("text");
        String campaignId = intent.getStringExtra("campaignId");
        String campaignLink = intent.getStringExtra("campaignLink");

        // Pre-Lollipop tablets always get a text-only notification, even when an attachment is
        // present.
        if (!AndroidVersionUtils.get().hasLollipop() && SATApplication.getContext().getResources().getBoolean(R.bool.isTablet)) {
            showTextNotification(context, body, campaignId, campaignLink);
        } else {
            // Both attachment-url and contentType must be present, otherwise the message falls
            // back to text only.
            if (intent.hasExtra("attachment-url") && intent.getStringExtra("attachment-url") != null && intent.hasExtra("contentType") && intent.getStringExtra("contentType") != null) {
                String type = intent.getStringExtra("contentType");

                // STATISTICS shows the image without cropping, the goal types crop it to an oval,
                // and any other type uses the downloaded image as is.
                if (type.equals(NOTIFICATION_TYPE.STATISTICS.getName())) {
                    loadImageAndShow(context, intent, true, false);
                } else if (type.equals(NOTIFICATION_TYPE.GOAL.getName()) || type.equals(NOTIFICATION_TYPE.All_GOALS.getName()) || type.equals(NOTIFICATION_TYPE.TIMCUP_GOAL.getName())) {
                    loadImageAndShow(context, intent, true, true);
                } else {
                    loadImageAndShow(context, intent, false, false);
                }
            } else {
                showTextNotification(context, body, campaignId, campaignLink);
            }
        }
    }

    private void showTextNotification(Context context, String body, String campaignId, String campaignLink) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, Splash.class);
        intent.putExtra("section", SECTION.HOME.getName()).putExtra("subsection", SUBSECTION.HOME.getName());

        if (campaignId != null && campaignLink != null) {
            intent.putExtra("campaignId", campaignId);
            intent.putExtra("campaignLink", campaignLink);
        }

        int notification_id = (int) (System.currentTimeMillis() & 0xfffffff);
        // Built before the API check but used only on the pre-O path; API 26+ creates a separate
        // channel-aware builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(this.getSmallIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(body);
        builder.setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "Match Notification", importance);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, notification_id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.blue))
                    .setContentIntent(pendingIntent);
            try {
                notificationManager.notify(++notificationCount, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Both branches attach the same big-text style. The older branch also passes the
            // builder to the style's constructor.
            if (AndroidVersionUtils.get().hasNougat()) {
                builder.setStyle(new NotificationCompat.BigTextStyle()
                        .setBigContentTitle(context.getString(R.string.app_name))
                        .bigText(body));
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle(builder)
                        .setBigContentTitle(context.getString(R.string.app_name))
                        .bigText(body));
            }

            // The accent color is applied only from Lollipop up on this path.
            if (AndroidVersionUtils.get().hasLollipop()) {
                builder.setColor(ContextCompat.getColor(context, R.color.blue));
            }

            Notification notification = builder.build();

            notificationManager.notify(++notificationCount, notification);
        }
    }

    /**
     * Lollipop and later get R.drawable.notification; older versions get
     * R.drawable.ic_notification.
     */
    private int getSmallIcon() {
        return AndroidVersionUtils.get().hasLollipop() ? R.drawable.notification : R.drawable.ic_notification;
    }

    /**
     * Picks the template stored in preferences for the type, with a built-in default containing
     * team and score placeholders. An unknown or null type leaves the empty string. notification
     * must be non-null in every case, since its getNotificationText produces the result.
     */
    public String getNotificationText(Context context, String type, PushNotification notification) {
        String text = "";

        if (type != null) {
            switch (type) {
                case "HIGHLIGHT":
                    text = Preferences.getString(context, PREFS.C_HIGHLIGHT_TEXT, "{HOME_TEAM} {HOME_SCORE} - {AWAY_SCORE} {AWAY_TEAM} Highlight!");
                    break;
                case "GOAL":
                    text = Preferences.getString(context, PREFS.C_GOAL_TEXT, "{HOME_TEAM} {HOME_SCORE} - {AWAY_SCORE} {AWAY_TEAM} Gol!");
                    break;
                case "REALTIME_GOAL":
                    text = Preferences.getString(context, PREFS.C_REALTIME_GOAL_TEXT, "{HOME_TEAM} {HOME_SCORE} - {AWAY_SCORE} {AWAY_TEAM} Gol!");
                    break;
                case "STARTMATCH":
                    text = Preferences.getString(context, PREFS.C_START_EVENT_TEXT, "{HOME_TEAM} - {AWAY_TEAM} Inizio Partita");
                    break;
            }
        }

        return notification.getNotificationText(text);
    }

    /**
     * Returns a new ARGB_4444 image the size of c, with s scaled to c's height at its own aspect
     * ratio and centered horizontally. For a 1000x500 c and a 100x100 s, s becomes 500x500 and is
     * drawn at x = 250. A scaled s wider than c gets a negative offset and is cropped on both
     * sides.
     */
    public Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        int width, height = 0;

        width = c.getWidth();
        height = c.getHeight();

        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        //new antialised Bitmap
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(s, s.getWidth() * c.getHeight() / s.getHeight(), c.getHeight(), true);

        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        // The offset is integer-divided before it is widened to float, so an odd difference loses
        // half a pixel.
        comboImage.drawBitmap(resizeBitmap, (width - resizeBitmap.getWidth()) / 2, 0f, null);

        return cs;
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_4444 bitmap, using the
     * application context rather than the stored one. The drawable needs a positive intrinsic
     * width and height, because createBitmap rejects zero or negative sizes.
     */
    private Bitmap getDrawableBitmap(int resId) {
        Drawable drawable = ContextCompat.getDrawable(SATApplication.getContext(), resId);
        Canvas canvas = new Canvas();

        Bitmap icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);

        canvas.setBitmap(icon);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return icon;
    }
}
