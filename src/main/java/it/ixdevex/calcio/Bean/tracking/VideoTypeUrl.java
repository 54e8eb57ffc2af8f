/*
 * Carries a deep-linked video's url, type and free flag across Android components by implementing
 * Parcelable. writeToParcel writes the three fields, and CREATOR rebuilds an instance through the
 * private Parcel constructor, which reads them back in the same order.
 */
package it.ixdevex.calcio.Bean.tracking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video a deep link names: its url, type and whether it is free. Travels inside
 * TrackingPointer.
 */
public class VideoTypeUrl implements Parcelable {
    private String url;
    private String type;
    private boolean free;

    public VideoTypeUrl(String url, String type, boolean free) {
        this.url = url;
        this.type = type;
        this.free = free;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private VideoTypeUrl(Parcel in) {
        url = in.readString();
        type = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for free.
        free = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to unparcel the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<VideoTypeUrl> CREATOR = new Creator<VideoTypeUrl>() {
        @Override
        public VideoTypeUrl createFromParcel(Parcel in) {
            return new VideoTypeUrl(in);
        }

        @Override
        public VideoTypeUrl[] newArray(int size) {
            return new VideoTypeUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
        dest.writeByte((byte) (free ? 1 : 0));
    }
}
