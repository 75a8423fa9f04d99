/*
 * Opens an HttpURLConnection, reads the whole body into memory in 8 KB chunks and parses it as
 * UTF-8 JSON; the connection is disconnected in every outcome.
 */
package app.lyrical;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A blocking GET of a JSON object (an error status gives its error body); null on any failure. */
public class TrendingApi {
    public JSONObject fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For status 400 or above the error stream is read; when it is null the loop reads
            // nothing, the empty text fails to parse, and null is returned.
            try (InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream; the loop also stops on a read of 0.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
