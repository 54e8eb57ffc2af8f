/*
 * Holds three stream locations (smartphone, tablet and Chromecast) and implements Parcelable so
 * the set can be passed through an Android Parcel. The private Parcel constructor and
 * writeToParcel share one fixed field order, and both must keep it.
 */
package it.ixdevex.calcio.Bean.match;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoStreamingUrl
        implements Parcelable {
    /**
     * Static CREATOR that Android uses to unmarshal instances through the private constructor.
     */
    public static final Parcelable.Creator<VideoStreamingUrl> CREATOR = new Creator<VideoStreamingUrl>() {
        @Override
        public VideoStreamingUrl createFromParcel(Parcel source) {
            return new VideoStreamingUrl(source);
        }

        @Override
        public VideoStreamingUrl[] newArray(int size) {
            return new VideoStreamingUrl[size];
        }
    };
    private String android_smartphone_hls;
    private String android_tablet_hls;
    private String chromecast;

    public VideoStreamingUrl() {
    }

    private VideoStreamingUrl(Parcel in) {
        // The order must match writeToParcel: smartphone, tablet, chromecast. A null field is
        // written and read back as null.
        android_smartphone_hls = in.readString();
        android_tablet_hls     = in.readString();
        chromecast             = in.readString();
    }

    public String getChromecast() {
        return chromecast;
    }

    public void setChromecast(String chromecast) {
        this.chromecast = chromecast;
    }

    public String getAndroid_smartphone() {
        return android_smartphone_hls;
    }

    public void setAndroid_smartphone_hls(String android_smartphone_hls) {
        this.android_smartphone_hls = android_smartphone_hls;
    }

    public String getAndroid_tablet() {
        return android_tablet_hls;
    }

    public void setAndroid_tablet_hls(String android_tablet_hls) {
        this.android_tablet_hls = android_tablet_hls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,
                              int flags) {
        // Adding a field means appending it both here and in the Parcel constructor at the same
        // position.
        out.writeString(android_smartphone_hls);
        out.writeString(android_tablet_hls);
        out.writeString(chromecast);
    }
}
