/*
 * Carries a conditional user property across a Parcel: two strings, an optional
 * UserAttributeParcel, a timestamp and an active flag. writeToParcel and CREATOR must keep the
 * same field order. The copy constructor shares the other object's UserAttributeParcel rather than
 * duplicating it.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

/** A user property set once its condition holds. */
public final class ConditionalUserProperty implements Parcelable {
    public static final Creator<ConditionalUserProperty> CREATOR = new Creator<ConditionalUserProperty>() {
        @Override
        public ConditionalUserProperty createFromParcel(Parcel in) {
            return new ConditionalUserProperty(in.readString(), in.readString(),
                    ParcelHelper.createParcelable(in, UserAttributeParcel.CREATOR), in.readLong(), in.readInt() != 0);
        }

        @Override
        public ConditionalUserProperty[] newArray(int size) {
            return new ConditionalUserProperty[size];
        }
    };
    public final String appId;
    public final String origin;
    public final UserAttributeParcel userAttribute;
    public final long creationTimestamp;
    public final boolean active;

    public ConditionalUserProperty(String appId, String origin, UserAttributeParcel userAttribute, long creationTimestamp, boolean active) {
        this.appId = appId;
        this.origin = origin;
        this.userAttribute = userAttribute;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
    }

    public ConditionalUserProperty(ConditionalUserProperty other) {
        this(other.appId, other.origin, other.userAttribute, other.creationTimestamp, other.active);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(appId);
        out.writeString(origin);
        // Writes a 0 or 1 marker, and the attribute only when it is present, so a null attribute
        // takes up a single int.
        out.writeInt(userAttribute == null ? 0 : 1);
        if (userAttribute != null) {
            userAttribute.writeToParcel(out, flags);
        }
        out.writeLong(creationTimestamp);
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(active ? 1 : 0);
    }
}
