/*
 * Holds an ID3-style comment frame, tagged "COMM", made of a language, a description and the text.
 * It can be built directly or rebuilt from a Parcel written by writeToParcel. Equality and hashing
 * use all three strings and treat null values as ordinary values.
 */
package app.lyrical;

import android.os.Parcel;
import android.os.Parcelable;

public final class CommentFrame extends MetadataFrame {
    public static final Parcelable.Creator<CommentFrame> CREATOR = new CommentFrameCreator();
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(Parcel parcel) {
        super("COMM");
        // The read order language, description, text must stay in step with writeToParcel, or the
        // fields are swapped on rebuild.
        this.language = parcel.readString();
        this.description = parcel.readString();
        this.text = parcel.readString();
    }

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check makes a frame equal only to another CommentFrame, never to some
        // other MetadataFrame.
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        String description = this.description;
        String otherDescription = ((CommentFrame) obj).description;
        return ObjectUtil.areEqual(description, otherDescription) && ObjectUtil.areEqual(this.language, ((CommentFrame) obj).language) && ObjectUtil.areEqual(this.text, ((CommentFrame) obj).text);
    }

    @Override
    public final int hashCode() {
        String language = this.language;
        int i = 0;
        // Each null field contributes 0. With all three fields null: (0 + 527) * 31 = 16337, then
        // 16337 * 31 + 0 = 506447.
        int hashCode = (((language != null ? language.hashCode() : 0) + 527) * 31) + (this.description != null ? this.description.hashCode() : 0);
        String text = this.text;
        if (text != null) {
            i = text.hashCode();
        }
        return (hashCode * 31) + i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.language);
        parcel.writeString(this.description);
        parcel.writeString(this.text);
    }
}
