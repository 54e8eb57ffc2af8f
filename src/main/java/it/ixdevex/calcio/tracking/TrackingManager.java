/*
 * Turns deep-link strings into TrackingPointer objects and acts on them. parse reads the scheme
 * through SCHEMA.map; for SAT links it maps the host to a SECTION, the first path segment to a
 * SUBSECTION and the second segment to a COMMAND, and copies query parameters into content id,
 * video id or video URL fields. getTracking picks which link string to parse from a TrackingBean,
 * by store and by the isTablet flag. dispatch then launches a package, hands the pointer to
 * NavigationManager.track, or opens the URL with an ACTION_VIEW intent. The static appContext, set
 * only during parse(String, Context), makes URL links open at once instead of being returned.
 */
package it.ixdevex.calcio.tracking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.tracking.TrackingPointer;
import it.ixdevex.calcio.Bean.tracking.VideoTypeUrl;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.enumeration.COMMAND;

import java.util.List;

public class TrackingManager {

    public static final String EXTRAS = "extras";

    /**
     * Also used as the log tag when parse logs the host.
     */
    public static final String SECTION_EXTRA = "section";
    public static final String SUBSECTION_EXTRA = "subsection";
    public static final String COMMAND_EXTRA = "command";
    public static final String CONTENT_ID_EXTRA = "content_id";
    /**
     * Also the query parameter name that parse reads the video id from.
     */
    public static final String VIDEO_ID_EXTRA = "videoId";

    /**
     * Non-null only inside parse(String, Context); parse(String) checks it to decide whether a URL
     * link is opened immediately or returned as a pointer.
     */
    private static Context appContext;

    /**
     * A null bean, or a link that parses to null, leads to no action.
     */
    public static void manage(Context context, TrackingBean trackingBean) {
        dispatch(context, getTracking(context, trackingBean));
    }

    public static void manage(Context context, TrackingPointer trackingPointer) {
        dispatch(context, trackingPointer);
    }

    /**
     * Does nothing for a null pointer. APP launches the package named by appPackage, SAT navigates
     * inside the app, and STORE and URL open httpUrl.
     */
    private static void dispatch(Context context, TrackingPointer pointer) {
        if (pointer != null) {
            switch (pointer.getSchema()) {
                case APP:
                    launchPackage(context, pointer.getAppPackage());
                    break;
                case SAT:
                    // The overload taking a video id is used only when one was parsed, which parse
                    // does only alongside a matchId parameter.
                    if(pointer.getVideoId() != null){
                        NavigationManager.track(context, pointer.getSection(), pointer.getSubsection(), pointer.getCommand(), pointer.getContentId(), pointer.getVideoTypeUrl(), pointer.getVideoId());
                    }else {
                        NavigationManager.track(context, pointer.getSection(), pointer.getSubsection(), pointer.getCommand(), pointer.getContentId(), pointer.getVideoTypeUrl());
                    }
                    break;
                case STORE:
                    openUrl(context, pointer.getHttpUrl());
                    break;
                case URL:
                    // openLink just forwards to openUrl, so URL and STORE links are opened the
                    // same way.
                    openLink(context, pointer.getHttpUrl());
                    break;
            }
        }
    }

    /**
     * Return a TrackingPointer parsing the TrackingBean.
     *
     * @param context      the context
     * @param trackingBean the compound tracking informations
     * @return the parsed pointer, or null
     */

    public static TrackingPointer getTracking(Context context, TrackingBean trackingBean) {

        if (trackingBean != null) {
            String uri = null;
            // Kindle fields are used for the Amazon store build and Android fields otherwise, each
            // split by the isTablet boolean resource. For example, a tablet on any other store
            // parses getAndroid_tablet().
            switch (Data.store) {
                case AMAZON_APP_STORE:
                    uri = context.getResources().getBoolean(R.bool.isTablet) ? trackingBean.getKindle_tablet() : trackingBean.getKindle_smartphone();
                    break;
                default:
                    uri = context.getResources().getBoolean(R.bool.isTablet) ? trackingBean.getAndroid_tablet() : trackingBean.getAndroid_smartphone();
                    break;
            }
            return parse(uri);
        }
        return null;
    }

    /**
     * The finally block clears appContext after every call, so later parse(String) calls return
     * pointers for URL links again instead of opening them.
     */
    public static TrackingPointer parse(String uri, Context context){
        appContext = context;
        try {
            return parse(uri);
        } finally {
            appContext = null;
        }
    }

    /**
     * Parse an uri and return a TrackingPointer instance.
     *
     * @param uri the input uri string
     * @return the parsed pointer, or null
     */
    public static TrackingPointer parse(String uri) {

        TrackingPointer trackingPointer = null;

        // Any exception thrown from here on is caught below and turns the result into null.
        try {
            Uri u = Uri.parse(uri);

            // A URI without a scheme gives a null scheme, so nothing is built and null is
            // returned.
            SCHEMA schema = SCHEMA.map(u.getScheme());

            if (schema != null) {
                String sceme_specific = u.getHost();
                List<String> url_segment = u.getPathSegments();

                switch (schema) {

                    case URL:
                        // With a context present the link is opened right here and the pointer
                        // stays null, so the caller gets null for a URL it has already opened.
                        if (appContext != null) {
                            openLink(appContext, uri);
                        } else {
                            trackingPointer = new TrackingPointer();
                            trackingPointer.setSchema(schema);
                            trackingPointer.setAppPackage(sceme_specific);
                            trackingPointer.setHttpUrl(uri);
                        }
                        break;

                    case SAT:
                        // A link without a host leaves the pointer null.
                        if (schema != null && sceme_specific != null && url_segment != null) {

                            trackingPointer = new TrackingPointer();

                            Data.logDebug(SECTION_EXTRA, sceme_specific);
                            // "diretta" is accepted as an alias for the LIVE section's key; the
                            // rewritten value is also what ends up in appPackage.
                            if(sceme_specific.equals("diretta")){
                                sceme_specific = "activity_live";
                            }
                            // An unknown host still produces a pointer, just with a null section.
                            SECTION section = SECTION.nameOf(sceme_specific);
                            SUBSECTION subsection = null;

                            // Only the first path segment selects the subsection, and it is
                            // matched by key alone.
                            if (!url_segment.isEmpty()) {
                                subsection = SUBSECTION.getSubsectionByName(url_segment.get(0));
                            }

                            COMMAND command = COMMAND.OPEN;
                            if (url_segment.size() > 1) {
                                command = COMMAND.map(url_segment.get(1));
                            }

                            trackingPointer.setSchema(schema);
                            trackingPointer.setSection(section);
                            trackingPointer.setSubsection(subsection);
                            trackingPointer.setCommand(command);
                            trackingPointer.setAppPackage(sceme_specific);
                            trackingPointer.setHttpUrl(uri);

                            String contentId = null;
                            String videoId = null;

                            // A video link needs all three of url, type and free; if any one is
                            // missing, the id branch runs instead and no VideoTypeUrl is set. In
                            // this branch contentId and videoId are never set on the pointer.
                            if (u.getQueryParameter("url") != null && u.getQueryParameter("type") != null && u.getQueryParameter("free") != null) {
                                String urlVideoDecode;
                                urlVideoDecode = u.getQueryParameter("url");
                                Data.logDebug("TrackingManager", "DeepLink urlVideoDecode " + urlVideoDecode);

                                String type;
                                type = u.getQueryParameter("type");
                                Data.logDebug("TrackingManager", "DeepLink type " + type);
                                // Gives true only for "true" in any letter case; any other value,
                                // such as "1", gives false.
                                boolean freeVideo = Boolean.parseBoolean(u.getQueryParameter("free"));
                                Data.logDebug("TrackingManager", "DeepLink freeVideo " + freeVideo);

                                VideoTypeUrl videoTypeUrl = new VideoTypeUrl(urlVideoDecode, type, freeVideo);
                                trackingPointer.setVideoTypeUrl(videoTypeUrl);
                            } else {
                                // The first parameter present wins, in this order: assetId,
                                // matchId, videoId, newsId, productListType. A link with both
                                // assetId and matchId therefore uses assetId. Only the matchId
                                // branch also fills videoId, which later selects the video-id
                                // overload in dispatch.
                                if (u.getQueryParameter("assetId") != null) {
                                    contentId = u.getQueryParameter("assetId");
                                } else if (u.getQueryParameter("matchId") != null) {
                                    contentId = u.getQueryParameter("matchId");
                                    videoId = u.getQueryParameter(VIDEO_ID_EXTRA);
                                } else if (u.getQueryParameter(VIDEO_ID_EXTRA) != null) {
                                    contentId = u.getQueryParameter(VIDEO_ID_EXTRA);
                                } else if (u.getQueryParameter("newsId") != null) {
                                    contentId = u.getQueryParameter("newsId");
                                } else if (u.getQueryParameter("productListType") != null) {
                                    contentId = u.getQueryParameter("productListType");
                                }
                                // Both stay null when none of the known parameters is present.
                                trackingPointer.setContentId(contentId);
                                trackingPointer.setVideoId(videoId);
                            }
                        }

                        break;

                    // APP and STORE links keep only the host as the package and the raw string as
                    // the URL.
                    default:
                        trackingPointer = new TrackingPointer();
                        trackingPointer.setSchema(schema);
                        trackingPointer.setAppPackage(sceme_specific);
                        trackingPointer.setHttpUrl(uri);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            trackingPointer = null;
        }

        return trackingPointer;
    }

    /**
     * Starts the package's launch activity from the given context; an ActivityNotFoundException is
     * printed and otherwise ignored.
     */
    private static void launchPackage(Context context, String app_package) {
        try {
            Intent app;
            app = context.getPackageManager().getLaunchIntentForPackage(app_package);
            // no launch intent when the package is not installed
            if (app != null) {
                context.startActivity(app);
            }
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    /**
     * Opens the URI with ACTION_VIEW in whichever installed app handles it; if none does, the
     * exception is printed and nothing else happens.
     */
    private static void openUrl(Context context, String http_url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(http_url));
            context.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private static void openLink(Context context, String url) {
        openUrl(context, url);
    }
}
