/*
 * Runs each GET on a shared pool of daemon threads, reads the whole body as UTF-8, parses it as a
 * JSON object or array, and posts the parsed value or a NetworkError to the main looper. fetch
 * returns a single Object holding one or the other, and the posted callback branches on its type.
 * A client holds only its URL, so several calls on one client can run in parallel.
 */
package app.lyrical;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP GET of a JSON body on a worker thread; the listener is called on the main thread. A
 * body that parses goes to onResponse whatever the status (an error status sends its error body).
 */
public class NetworkClient<T> {
    /**
     * Daemon threads do not keep the process alive; the cached pool reuses idle threads and is
     * shared by every client.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "NetworkClient");
        t.setDaemon(true);
        return t;
    });

    private final String url;

    public static class RequestBuilder<T> {
        private final String url;
        public Object tag;
        public Priority priority = Priority.MEDIUM;

        public RequestBuilder(String url) {
            this.url = url;
        }
    }

    public NetworkClient(RequestBuilder builder) {
        url = builder.url;
    }

    public void getAsJsonObject(JsonListener listener) {
        WORKERS.execute(() -> {
            // result is either the parsed JSONObject or a NetworkError, computed on the worker and
            // handed unchanged to the main thread.
            Object result = fetch(JSONObject::new);
            post(() -> {
                if (result instanceof NetworkError) {
                    listener.onError((NetworkError) result);
                } else {
                    listener.onResponse((JSONObject) result);
                }
            });
        });
    }

    public void getAsJsonArray(JsonArrayListener listener) {
        WORKERS.execute(() -> {
            Object result = fetch(JSONArray::new);
            post(() -> {
                if (result instanceof NetworkError) {
                    listener.onError((NetworkError) result);
                } else {
                    listener.onResponse((JSONArray) result);
                }
            });
        });
    }

    private interface Parser {
        Object parse(String body) throws JSONException;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Object fetch(Parser parser) {
        String body;
        try {
            body = read();
        } catch (IOException e) {
            // Connection and read failures, timeouts included, become a connectionError carrying
            // the exception's string.
            return new NetworkError("connectionError", String.valueOf(e));
        }
        try {
            return parser.parse(body);
        } catch (JSONException e) {
            // A body that is not valid JSON of the requested kind, the empty string included,
            // becomes a parseError.
            return new NetworkError("parseError", String.valueOf(e));
        }
    }

    private String read() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each give up after 15 seconds by throwing an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // getResponseCode sends the request; a status of 400 or more reads the error stream,
            // so a 404 whose body is {"error":1} still reaches onResponse.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Disconnecting in finally releases the connection on success and on every exception.
            connection.disconnect();
        }
    }
}
