/*
 * Carries an app id, version and measurement flag across a Parcel. writeToParcel and CREATOR must
 * agree on the order: two strings, then the flag as an int.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

/** The app a measurement call comes from. */
public final class AppMetadata implements Parcelable {
    public static final Creator<AppMetadata> CREATOR = new Creator<AppMetadata>() {
        @Override
        public AppMetadata createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes; any nonzero int counts as enabled.
            return new AppMetadata(in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public AppMetadata[] newArray(int size) {
            return new AppMetadata[size];
        }
    };
    public final String appId;
    public final String appVersion;
    public final boolean measurementEnabled;

    public AppMetadata(String appId, String appVersion, boolean measurementEnabled) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.measurementEnabled = measurementEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(appVersion);
        // Written as 1 or 0, which the reader turns back into a boolean.
        out.writeInt(measurementEnabled ? 1 : 0);
    }
}
