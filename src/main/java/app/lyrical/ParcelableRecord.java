/*
 * Parcelable record made of a label, an enabled flag, a count and an extra string. writeToParcel
 * writes them as numbered fields inside a header block, and CREATOR builds records back from a
 * parcel.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();
    public final int count;
    public final boolean enabled;
    public final String extra;
    public final String label;

    public ParcelableRecord(String label, boolean enabled, int count, String extra) {
        this.label = label;
        this.enabled = enabled;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The flags argument is overwritten with the header's start position, which endHeader
        // needs to close the block. Field ids 1 to 4 must match what CREATOR reads.
        i = Preconditions.beginHeader(parcel);
        Preconditions.writeString(parcel, 1, this.label, false);
        Preconditions.writeBoolean(parcel, 2, this.enabled);
        Preconditions.writeInt(parcel, 3, this.count);
        Preconditions.writeString(parcel, 4, this.extra, false);
        Preconditions.endHeader(parcel, i);
    }
}
