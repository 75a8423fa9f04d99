package app.core.shared.common;

import android.os.Parcel;
import android.os.Parcelable;

/** A status or saved file shown by the saver; saved is true for files of the save folder. */
public class MediaItem implements Parcelable {
    public String path;
    public boolean saved;

    public MediaItem(String path, boolean saved) {
        this.path = path;
        this.saved = saved;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(saved ? 1 : 0);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readString(), in.readInt() == 1);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
