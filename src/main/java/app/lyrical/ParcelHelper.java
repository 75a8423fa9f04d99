package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /** A value behind a presence flag: 0 is null. */
    public static <T> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
