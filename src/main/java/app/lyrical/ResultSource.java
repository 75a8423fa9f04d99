/*
 * A Parcelable carrying one name string: writeToParcel writes only that string and CREATOR reads
 * it back into a new instance.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultSource implements Parcelable {
    public static final Creator<ResultSource> CREATOR = new Creator<ResultSource>() {
        @Override
        public ResultSource createFromParcel(Parcel in) {
            // Must mirror writeToParcel, which writes a single string and nothing else.
            return new ResultSource(in.readString());
        }

        @Override
        public ResultSource[] newArray(int size) {
            return new ResultSource[size];
        }
    };
    public final String name;

    public ResultSource(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
    }
}
