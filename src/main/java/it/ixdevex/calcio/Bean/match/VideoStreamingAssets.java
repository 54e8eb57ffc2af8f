/*
 * Carries two stream locations, one for smartphones and one for tablets, and implements Parcelable
 * so they can travel in an Android Parcel. writeToParcel and the private Parcel constructor must
 * keep the same field order.
 */
package it.ixdevex.calcio.Bean.match;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoStreamingAssets
        implements Parcelable {
    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * private constructor.
     */
    public static final Parcelable.Creator<VideoStreamingAssets> CREATOR = new Creator<VideoStreamingAssets>() {
        @Override
        public VideoStreamingAssets createFromParcel(Parcel source) {
            return new VideoStreamingAssets(source);
        }

        @Override
        public VideoStreamingAssets[] newArray(int size) {
            return new VideoStreamingAssets[size];
        }
    };
    private String android_smartphone_hls;
    private String android_tablet_hls;

    public VideoStreamingAssets() {
    }

    private VideoStreamingAssets(Parcel in) {
        // Reads in the exact order that writeToParcel writes, smartphone first and then tablet;
        // reordering either side would swap the two values.
        android_smartphone_hls = in.readString();
        android_tablet_hls     = in.readString();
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
        // Zero means the parcelled contents include no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,
                              int flags) {
        out.writeString(android_smartphone_hls);
        out.writeString(android_tablet_hls);
    }
}
