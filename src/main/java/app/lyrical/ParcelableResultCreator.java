/*
 * Rebuilds a ParcelableResult from a tagged parcel: field 1 is the title, 2 the timestamp, 3 a
 * nested ResultSource and 4 an extras Bundle, in any order.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads the field-tagged layout ParcelableResult writes; unknown fields are skipped. */
public final class ParcelableResultCreator implements Parcelable.Creator<ParcelableResult> {
    @Override
    public ParcelableResult createFromParcel(Parcel in) {
        // Reads stop at the end position returned here, and data after this object is left for the
        // caller.
        int end = SafeParcel.validateObjectHeader(in);
        String title = null;
        long timestamp = 0;
        ResultSource source = null;
        Bundle extras = null;
        // Missing fields stay null, or 0 for the timestamp; a repeated id overwrites the earlier
        // value.
        while (in.dataPosition() < end) {
            int header = SafeParcel.readHeader(in);
            switch (SafeParcel.fieldId(header)) {
                case 1:
                    title = SafeParcel.readString(in, header);
                    break;
                case 2:
                    timestamp = SafeParcel.readLong(in, header);
                    break;
                case 3:
                    // ResultSource.CREATOR builds the nested source from the bytes inside this
                    // field.
                    source = SafeParcel.readParcelable(in, header, ResultSource.CREATOR);
                    break;
                case 4:
                    extras = SafeParcel.readBundle(in, header);
                    break;
                default:
                    // Any id other than 1 to 4 is passed over by its recorded size.
                    SafeParcel.skip(in, header);
            }
        }
        return new ParcelableResult(title, timestamp, source, extras);
    }

    @Override
    public ParcelableResult[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
