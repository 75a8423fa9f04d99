/*
 * Holds argument and GL error checks and the writer of a tagged parcel layout. Each field starts
 * with an int header with the field id in its low 16 bits and the payload size in its high 16
 * bits, or 0xFFFF there with the size in the int that follows. beginHeader and endHeader bracket a
 * whole object, and each write call between them adds one field.
 */
package app.lyrical;

import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/** Argument and GL checks, and the writer of the field-tagged parcel layout that SafeParcel reads. */
public final class Preconditions {
    /**
     * The field id that beginHeader writes for the enclosing object.
     */
    static final int OBJECT_HEADER = 0x4F45;

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Logs every pending GL error and throws on the last one. */
    public static void checkGlError() {
        // glGetError returns one queued error per call, so the loop drains them all before
        // throwing on the last.
        int last = GLES20.GL_NO_ERROR;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("Preconditions", "glError " + error);
            last = error;
        }
        if (last != GLES20.GL_NO_ERROR) {
            throw new RuntimeException("glError " + last);
        }
    }

    /** Starts an object; the returned position goes to endHeader. */
    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void endHeader(Parcel parcel, int start) {
        endField(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // A fixed-size field puts its byte count in the header: id 3 gives 0x00040003, followed by
        // the value.
        parcel.writeInt(id | 4 << 16);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(id | 8 << 16);
        parcel.writeLong(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        writeVariable(parcel, id, value, writeNull, () -> parcel.writeString(value));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeVariable(parcel, id, value, writeNull, () -> value.writeToParcel(parcel, flags));
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        writeVariable(parcel, id, value, writeNull, () -> parcel.writeBundle(value));
    }

    /** A null value writes nothing, or with writeNull a header of size 0. */
    private static void writeVariable(Parcel parcel, int id, Object value, boolean writeNull, Runnable write) {
        if (value == null) {
            if (writeNull) {
                // With zero in its high bits, this header records the id with a size of 0.
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginField(parcel, id);
        write.run();
        endField(parcel, start);
    }

    private static int beginField(Parcel parcel, int id) {
        // The length is written as 0 here and patched by endField once the payload size is known.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start is just past that placeholder, so start - 4 is where the length goes; a 12-byte
        // payload writes 12 there, and the position then returns to the end.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
