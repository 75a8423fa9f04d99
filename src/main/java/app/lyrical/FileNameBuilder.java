/*
 * Static helpers: building and joining strings, inflating a layout with the parent's context, and
 * a null check that returns its argument.
 */
package app.lyrical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small string and inflate helpers shared by the screens.
 */
public class FileNameBuilder {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * The parent supplies only the context; the view is inflated into root and attached to it only
     * if attach is true.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Hands its argument back unchanged; null is refused.
     */
    public static <T> T copyOf(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Capacity is only the builder's starting size; e.g. concat(16, "img_", 3) gives "img_3".
     */
    public static String concat(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Appends to the caller's builder, so sb keeps the added text after the call.
     */
    public static String appendAll(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
