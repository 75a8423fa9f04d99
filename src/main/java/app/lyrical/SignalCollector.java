/*
 * Holds, as public final fields set once by the constructor, what collecting one request signal
 * uses: the signal source, a scheduled executor, a name, session config, an Android context,
 * client info and a request tracker. It has no behaviour of its own.
 */
package app.lyrical;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/** What collecting a request signal needs. */
public final class SignalCollector {
    public final SignalSource source;
    public final ScheduledExecutorService executor;
    public final String name;
    public final SessionConfig config;
    public final Context context;
    public final ClientInfo clientInfo;
    public final RequestTracker tracker;

    public SignalCollector(SignalSource source, ScheduledExecutorService executor, String name, SessionConfig config,
            Context context, ClientInfo clientInfo, RequestTracker tracker) {
        this.source = source;
        this.executor = executor;
        this.name = name;
        this.config = config;
        this.context = context;
        this.clientInfo = clientInfo;
        this.tracker = tracker;
    }
}
