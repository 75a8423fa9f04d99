/*
 * Runs NetworkClient, ImageLoader and HomeWatcher against a local HttpServer and Robolectric's
 * main looper. The server returns a JSON body with status 404 at /missing, HTML at /text and a 4×4
 * PNG for any other path, delaying /slow.png by 400 ms. Callbacks append to events; since they are
 * delivered on the main looper, each test idles it before checking the order.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Rules of the shared classes that no screen runs into on its usual path. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, and base is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/missing") ? "{\"data\":[]}".getBytes()
                    : path.equals("/text") ? "<html>".getBytes() : png.toByteArray();
            // The delay lets the later bitmap request finish first.
            if (path.equals("/slow.png")) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException ignored) {
                }
            }
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 200 × 20 ms = 4 s, idling the main looper each round; on timeout it returns
     * quietly, and the final list check reports the shortfall.
     */
    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void get(String url) {
        new NetworkClient<>(new NetworkClient.RequestBuilder<>(url)).getAsJsonObject(new JsonListener() {
            @Override
            public void onResponse(JSONObject response) {
                events.add("json " + response.length());
            }

            @Override
            public void onError(NetworkError error) {
                // Every error must carry a message, and errorDetail is the value the test records.
                assertNotNull(error.message);
                events.add(error.errorDetail);
            }
        });
    }

    @Test
    public void jsonErrorBodyIsAResponseOtherFailuresAreErrors() throws Exception {
        // Binding and then closing a socket yields a port with no listener, so the request fails
        // to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        get(base + "/missing");
        // Each request is awaited before the next one, so events keep the order of the requests.
        awaitEvents(1);
        get(base + "/text");
        awaitEvents(2);
        get("http://127.0.0.1:" + closed.getLocalPort() + "/");
        awaitEvents(3);
        // The 404 still counts as a response because its body is JSON with one key, while the HTML
        // body counts as a parse error.
        assertEquals(List.of("json 1", "parseError", "connectionError"), events);
    }

    @Test
    public void aRecycledViewKeepsTheImageOfItsLastRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        Bitmap last = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        ImageLoader.with(app).load(base + "/slow.png").into(view);
        // The second load targets the same view before the slow first one completes.
        ImageLoader.with(app).load(last).into(view);
        // 800 ms is twice the server delay, which gives the slow PNG time to arrive.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void homeAndRecentKeysReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.listener = new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                events.add("home");
            }

            @Override
            public void onHomeLongPressed() {
                events.add("recent");
            }
        };
        // The receiver is an inner instance tied to this watcher and is set before startWatch.
        watcher.receiver = watcher.new HomeReceiver();
        watcher.startWatch();
        // Only the homekey and recentapps reasons reach the listener; voiceinteraction adds
        // nothing.
        for (String reason : new String[]{"homekey", "recentapps", "voiceinteraction"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("home", "recent"), events);
    }
}
