/*
 * Rebuilds a ParcelableRecord from a tagged parcel in which fields 1 to 4 are label, enabled,
 * count and extra, read in whatever order they appear.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the field-tagged layout ParcelableRecord writes; unknown fields are skipped. */
public final class ParcelableRecordCreator implements Parcelable.Creator<ParcelableRecord> {
    @Override
    public ParcelableRecord createFromParcel(Parcel in) {
        // The end position returned here bounds the loop, so reading stops at the end of this
        // object.
        int end = SafeParcel.validateObjectHeader(in);
        String label = null;
        boolean enabled = false;
        int count = 0;
        String extra = null;
        // A field missing from the parcel keeps its default of null, false or 0; if an id repeats,
        // the last value wins.
        while (in.dataPosition() < end) {
            int header = SafeParcel.readHeader(in);
            switch (SafeParcel.fieldId(header)) {
                case 1:
                    label = SafeParcel.readString(in, header);
                    break;
                case 2:
                    enabled = SafeParcel.readBoolean(in, header);
                    break;
                case 3:
                    count = SafeParcel.readInt(in, header);
                    break;
                case 4:
                    extra = SafeParcel.readString(in, header);
                    break;
                default:
                    // Skipping by the size in the header lets writers add fields that this reader
                    // does not know.
                    SafeParcel.skip(in, header);
            }
        }
        return new ParcelableRecord(label, enabled, count, extra);
    }

    @Override
    public ParcelableRecord[] newArray(int size) {
        return new ParcelableRecord[size];
    }
}
