/*
 * Reads fields from a Parcel in which each field starts with an int header: the low 16 bits are
 * the field id and the high 16 bits the size, and a high half of 0xFFFF means the size follows as
 * a separate int. A caller reads a header with readHeader and passes it to one typed reader, which
 * consumes the size and then the value. validateObjectHeader checks that the first header is the
 * object header and returns the position where the object ends.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads the field-tagged parcel layout that Preconditions writes. */
public final class SafeParcel {
    interface Reader<T> {
        T read(Parcel parcel);
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = size(parcel, header);
        // The size is read before the id is checked, so the position is already past the size when
        // this throws.
        if (fieldId(header) != Preconditions.OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header");
        }
        // Position after the size plus the size: position 8 with size 40 gives 48.
        return parcel.dataPosition() + size;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    static int size(Parcel parcel, int header) {
        // 0x000C0002 gives size 12 with no extra read; 0xFFFF0002 takes the size from the next
        // int.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >> 16 & 0xFFFF;
    }

    public static void skip(Parcel parcel, int header) {
        int size = size(parcel, header);
        // Moves past the value without reading it, whatever its type.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is decoded and dropped, consuming an extra int only in the long form; the value
        // is then a plain four-byte int.
        size(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // Any non-zero int reads as true.
        return readInt(parcel, header) != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        return readVariable(parcel, header, Parcel::readString);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return readVariable(parcel, header, Parcel::readBundle);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readVariable(parcel, header, creator::createFromParcel);
    }

    private static <T> T readVariable(Parcel parcel, int header, Reader<T> reader) {
        int size = size(parcel, header);
        // A zero size marks a null value, so the reader is never called.
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = reader.read(parcel);
        // Jumps to start plus size whatever the reader consumed, keeping the position in step with
        // the header.
        parcel.setDataPosition(start + size);
        return value;
    }
}
