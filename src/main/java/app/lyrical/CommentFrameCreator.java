/*
 * Rebuilds CommentFrame objects from a Parcel through CommentFrame's Parcel constructor and
 * allocates arrays of them.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrameCreator implements Parcelable.Creator<CommentFrame> {
    @Override
    public CommentFrame createFromParcel(Parcel parcel) {
        return new CommentFrame(parcel);
    }

    @Override
    public CommentFrame[] newArray(int size) {
        return new CommentFrame[size];
    }
}
