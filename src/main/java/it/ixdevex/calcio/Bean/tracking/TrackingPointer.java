/*
 * Describes where a tracking event points: a schema, section and subsection, an optional command,
 * and optional targets such as an app package, an HTTP address, a content id, a video type and a
 * video id. It implements Parcelable so it can pass between Android components: writeToParcel
 * writes the fields in a fixed order and the private Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Enum fields travel as their ordinal, with -1 standing for
 * null.
 */
package it.ixdevex.calcio.Bean.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.SCHEMA;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public class TrackingPointer implements Parcelable {
    private SCHEMA schema;
    private SECTION section;
    private SUBSECTION subsection;
    private COMMAND command;
    private String appPackage;
    private String httpUrl;
    private String contentId;
    private VideoTypeUrl videoTypeUrl;
    private String videoId;


    /**
     * Sets only the three location fields; command and all target fields stay null.
     */
    public TrackingPointer(SCHEMA schema, SECTION section, SUBSECTION subsection) {
        this.schema = schema;
        this.section = section;
        this.subsection = subsection;
    }

    /**
     * Chains to the three-argument constructor so the location fields are set the same way, then
     * adds the command.
     */
    public TrackingPointer(SCHEMA schema, SECTION section, SUBSECTION subsection, COMMAND command) {
        this(schema, section, subsection);
        this.command = command;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public TrackingPointer() {
    }

    public SCHEMA getSchema() {
        return schema;
    }

    public void setSchema(SCHEMA schema) {
        this.schema = schema;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public VideoTypeUrl getVideoTypeUrl() {
        return videoTypeUrl;
    }

    public void setVideoTypeUrl(VideoTypeUrl videoTypeUrl) {
        this.videoTypeUrl = videoTypeUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side without the other shifts every later read. Each enum int is -1 for null, otherwise an
     * index into values(), so both ends need the same enum declaration order.
     */
    private TrackingPointer(Parcel in) {
        int tmpSchema = in.readInt();
        // For example, a written 2 becomes SCHEMA.values()[2], while a written -1 gives null and
        // skips the array lookup.
        schema = tmpSchema == -1 ? null : SCHEMA.values()[tmpSchema];
        int tmpSection = in.readInt();
        section = tmpSection == -1 ? null : SECTION.values()[tmpSection];
        int tmpSubsection = in.readInt();
        subsection = tmpSubsection == -1 ? null : SUBSECTION.values()[tmpSubsection];
        int tmpCommand = in.readInt();
        command = tmpCommand == -1 ? null : COMMAND.values()[tmpCommand];
        appPackage = in.readString();
        httpUrl = in.readString();
        contentId = in.readString();
        // Passing VideoTypeUrl's class loader lets the nested Parcelable be found when the parcel
        // is read back.
        videoTypeUrl = in.readParcelable(VideoTypeUrl.class.getClassLoader());
        videoId = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TrackingPointer> CREATOR = new Creator<TrackingPointer>() {
        @Override
        public TrackingPointer createFromParcel(Parcel in) {
            return new TrackingPointer(in);
        }

        @Override
        public TrackingPointer[] newArray(int size) {
            return new TrackingPointer[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as -1 and any other as its ordinal, so a schema at position 0
        // writes 0, which stays distinct from null.
        dest.writeInt(schema == null ? -1 : schema.ordinal());
        dest.writeInt(section == null ? -1 : section.ordinal());
        dest.writeInt(subsection == null ? -1 : subsection.ordinal());
        dest.writeInt(command == null ? -1 : command.ordinal());
        dest.writeString(appPackage);
        dest.writeString(httpUrl);
        dest.writeString(contentId);
        // The caller's flags are passed on unchanged to the nested VideoTypeUrl.
        dest.writeParcelable(videoTypeUrl, flags);
        dest.writeString(videoId);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public SECTION getSection() {
        return section;
    }

    public void setSection(SECTION section) {
        this.section = section;
    }

    public SUBSECTION getSubsection() {
        return subsection;
    }

    public void setSubsection(SUBSECTION subsection) {
        this.subsection = subsection;
    }

    public COMMAND getCommand() {
        return command;
    }

    public void setCommand(COMMAND command) {
        this.command = command;
    }
}
