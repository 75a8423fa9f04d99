/*
 * Sends a request with HttpURLConnection on a new thread for each enqueue, reads the whole body
 * into a UTF-8 string, and hands the response, or the IOException, to the callback on that thread.
 */
package app.lyrical;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs its request on a worker thread and tells the callback there. */
public class HttpCall implements Call {
    private final HttpRequest request;

    public HttpCall(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void enqueue(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response;
                try {
                    // Only IOException is caught here; any other exception ends the thread with no
                    // callback.
                    response = execute();
                } catch (IOException e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                }
                // Called for every status code, errors included, so callers must check the code
                // themselves.
                callback.onResponse(HttpCall.this, response);
            }
        }, "HttpCall").start();
    }

    private HttpResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setRequestMethod(request.method);
        // Connecting and reading each give up after 15 seconds, with an IOException that reaches
        // onFailure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, which can be null; the body is
            // then empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, out.toString("UTF-8"));
        } finally {
            // Runs even when reading fails, so the connection is released either way.
            connection.disconnect();
        }
    }
}
