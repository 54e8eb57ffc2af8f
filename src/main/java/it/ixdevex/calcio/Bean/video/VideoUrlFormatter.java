/*
 * Lets callers ask any video object for its playable URL, giving a context for settings and a
 * fallback address.
 */
package it.ixdevex.calcio.Bean.video;

import android.content.Context;

public interface VideoUrlFormatter {

    String getVideoFormattedUrl(Context context, String defaultUrl);

}
