/*
 * Moves a user property across a Parcel by splitting its value into three nullable fields, of
 * which the UserAttribute constructor fills at most one; getValue joins them again. writeToParcel
 * and createFromParcel must keep one order: name, origin, timestamp, string, then the long and
 * double as boxed values.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

/** A user property as sent over the binder; its value is a String, a Long or a Double. */
public final class UserAttributeParcel implements Parcelable {
    public static final Creator<UserAttributeParcel> CREATOR = new Creator<UserAttributeParcel>() {
        @Override
        public UserAttributeParcel createFromParcel(Parcel in) {
            // Reads in write order; readValue gives back null for an absent long or double, and
            // the casts match the types writeValue wrote.
            return new UserAttributeParcel(in.readString(), in.readString(), in.readLong(), in.readString(),
                    (Long) in.readValue(null), (Double) in.readValue(null));
        }

        @Override
        public UserAttributeParcel[] newArray(int size) {
            return new UserAttributeParcel[size];
        }
    };
    public final String name;
    public final String origin;
    public final long timestamp;
    public final String stringValue;
    public final Long longValue;
    public final Double doubleValue;

    private UserAttributeParcel(String name, String origin, long timestamp, String stringValue, Long longValue, Double doubleValue) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
    }

    public UserAttributeParcel(UserAttribute a) {
        // A value that is not a String, Long or Double, such as an Integer, leaves all three
        // fields null, so getValue returns null.
        this(a.name, a.origin, a.setTimestamp, a.value instanceof String ? (String) a.value : null,
                a.value instanceof Long ? (Long) a.value : null, a.value instanceof Double ? (Double) a.value : null);
    }

    public Object getValue() {
        return stringValue != null ? stringValue : longValue != null ? (Object) longValue : doubleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(origin);
        out.writeLong(timestamp);
        out.writeString(stringValue);
        out.writeValue(longValue);
        out.writeValue(doubleValue);
    }
}
