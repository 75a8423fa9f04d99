package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of the phone's gallery, as the pickers show it and the selection holds it. Identity
 * matters: the selection and the pickers find a photo by reference.
 */
public class PhotoItem implements Parcelable {
    public String path;
    public String folderName;
    public boolean selected;
    public int selectedCount;

    public PhotoItem() {
    }

    public PhotoItem(String path) {
        this.path = path;
    }

    protected PhotoItem(Parcel in) {
        path = in.readString();
        folderName = in.readString();
        selected = in.readByte() != 0;
        selectedCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(folderName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(selectedCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
