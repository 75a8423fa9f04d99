package app.lyrical;

import android.os.Parcelable;

/** An ID3 frame, named by its frame id. */
public abstract class MetadataFrame implements Parcelable {
    public final String frameId;

    protected MetadataFrame(String id) {
        this.frameId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
