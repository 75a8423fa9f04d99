/*
 * An IOException for JSON that cannot be read or has an unexpected shape.
 */
package app.lyrical;

import java.io.IOException;

public class JsonReadException extends IOException {
    public JsonReadException(String message) {
        super(message);
    }

    public JsonReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
