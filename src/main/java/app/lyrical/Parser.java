/*
 * Turns a byte array into a message, or throws IOException.
 */
package app.lyrical;

import java.io.IOException;

public interface Parser<M> {
    M parseFrom(byte[] data) throws IOException;
}
