/*
 * An Android Parcelable event holding a name, a bundle of parameters, an origin and a millisecond
 * timestamp, written to and read from a Parcel field by field.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class EventParcel implements Parcelable {
    public static final Creator<EventParcel> CREATOR = new Creator<EventParcel>() {
        @Override
        public EventParcel createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes (name, bundle, origin, time); a change to
            // either order must be matched in the other. The bundle is read with this class's
            // loader.
            return new EventParcel(in.readString(), in.readBundle(EventParcel.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public EventParcel[] newArray(int size) {
            return new EventParcel[size];
        }
    };
    public final String name;
    public final Bundle params;
    public final String origin;
    public final long timestampMillis;

    public EventParcel(String name, Bundle params, String origin, long timestampMillis) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special kinds of content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeBundle(params);
        out.writeString(origin);
        out.writeLong(timestampMillis);
    }
}
