/*
 * Implements an in-memory measurement service. Each call checks the app metadata or app id on the
 * caller's thread, and writes are then queued as tasks on a single-thread scheduler that uses the
 * three per-app maps. Reads are also submitted to that scheduler and awaited, so a query sees
 * every write queued before it. beginSession, endSession, setDefaultEventParameters and
 * registerApp only validate and store nothing, and serializeEvent marshals an event through a
 * Parcel without touching the stores.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps events, user properties and conditional properties per app id. The stores are only touched
 * on the single scheduler thread, so writes and reads keep their order.
 */
public class MeasurementServiceImpl extends MeasurementServiceStub {
    public final Services services = new Services();
    /**
     * Keyed by app id. Each list holds events in the order the scheduler ran their tasks.
     */
    private final Map<String, List<EventParcel>> events = new HashMap<>();
    /**
     * For each app, attributes are keyed by name, so setting a name again replaces its earlier
     * value.
     */
    private final Map<String, Map<String, UserAttribute>> attributes = new HashMap<>();
    /**
     * For each app, conditional properties are kept in arrival order, and duplicates are kept too.
     */
    private final Map<String, List<ConditionalUserProperty>> conditionals = new HashMap<>();

    public static final class Services {
        /**
         * A single thread runs queued tasks one at a time in submission order, which is what lets
         * the HashMaps go without locks.
         */
        private final ExecutorService scheduler = Executors.newSingleThreadExecutor();
        private final Logger logger = new Logger();

        public ExecutorService getScheduler() {
            return scheduler;
        }

        public Logger getLogger() {
            return logger;
        }
    }

    public static final class Logger {
        /**
         * Joins the message and the argument with a space, so a null argument prints as "null".
         */
        public final Sink errorLog = (message, arg, t) -> Log.e("Measurement", message + " " + arg, t);

        public interface Sink {
            void log(String message, Object arg, Throwable t);
        }
    }

    /**
     * Only checks that the app id is not empty, and it does so on the caller's thread, before any
     * task is queued.
     */
    void verifyCaller(String appId, boolean allowOthers) {
        Checks.checkNotEmpty(appId);
    }

    /**
     * Null metadata fails at once with a NullPointerException, before the app id is checked.
     */
    void checkAppMetadata(AppMetadata app) {
        Objects.requireNonNull(app);
        verifyCaller(app.appId, false);
    }

    void scheduleTask(Runnable task) {
        services.getScheduler().execute(task);
    }

    /**
     * Creates the app's list on its first event. It runs on the scheduler through
     * LogEventForAppTask.
     */
    void storeEvent(String appId, EventParcel event) {
        List<EventParcel> list = events.get(appId);
        if (list == null) {
            events.put(appId, list = new ArrayList<>());
        }
        list.add(event);
    }

    /**
     * Uses the same lazily created per-app list as storeEvent, keyed by the property's own app id.
     */
    void storeConditional(ConditionalUserProperty property) {
        List<ConditionalUserProperty> list = conditionals.get(property.appId);
        if (list == null) {
            conditionals.put(property.appId, list = new ArrayList<>());
        }
        list.add(property);
    }

    /**
     * Returns a copy, so callers can iterate it after the task ends. An unknown app gives an empty
     * list.
     */
    List<UserAttribute> attributesOf(String appId) {
        Map<String, UserAttribute> map = attributes.get(appId);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    /** Runs the query on the scheduler, after the tasks queued before it. */
    private <T> List<T> query(Callable<List<T>> query) {
        try {
            return services.getScheduler().submit(query).get();
        } catch (InterruptedException | ExecutionException e) {
            services.getLogger().errorLog.log("Failed to query app data", null, e);
            return Collections.emptyList();
        }
    }

    /**
     * Filters a snapshot. Internal names are dropped unless includeInternal is set, and a non-null
     * name keeps only that attribute, so a null name with includeInternal false returns every
     * non-internal attribute.
     */
    private List<UserAttributeParcel> properties(String appId, String name, boolean includeInternal) {
        List<UserAttributeParcel> result = new ArrayList<>();
        for (UserAttribute attribute : query(() -> attributesOf(appId))) {
            if ((includeInternal || !MeasurementUtils.isInternalName(attribute.name))
                    && (name == null || name.equals(attribute.name))) {
                result.add(new UserAttributeParcel(attribute));
            }
        }
        return result;
    }

    private List<ConditionalUserProperty> conditionalsOf(String appId) {
        // The copy is made inside the scheduler task, so the returned list is separate from the
        // stored one.
        return query(() -> {
            List<ConditionalUserProperty> list = conditionals.get(appId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        });
    }

    @Override
    public void logEvent(EventParcel event, AppMetadata app) {
        Objects.requireNonNull(event);
        checkAppMetadata(app);
        // The event is stored later, on the scheduler. A query submitted after this call still
        // sees it, because the queue runs in order.
        scheduleTask(new LogEventForAppTask(this, event, app.appId));
    }

    @Override
    public void setUserAttribute(UserAttributeParcel a, AppMetadata app) {
        Objects.requireNonNull(a);
        checkAppMetadata(app);
        // Built on the caller's thread from the parcel's fields, so the queued task never reads
        // the parcel.
        UserAttribute attribute = new UserAttribute(app.appId, a.origin, a.name, a.timestamp, a.getValue());
        scheduleTask(() -> {
            Map<String, UserAttribute> map = attributes.get(app.appId);
            if (map == null) {
                attributes.put(app.appId, map = new HashMap<>());
            }
            map.put(attribute.name, attribute);
        });
    }

    @Override
    public void resetData(AppMetadata app) {
        checkAppMetadata(app);
        // Clearing all three stores in one task means no query can see an app that is only half
        // reset.
        scheduleTask(() -> {
            events.remove(app.appId);
            attributes.remove(app.appId);
            conditionals.remove(app.appId);
        });
    }

    @Override
    public void beginSession(AppMetadata app) {
        checkAppMetadata(app);
    }

    @Override
    public void endSession(AppMetadata app) {
        checkAppMetadata(app);
    }

    @Override
    public void setDefaultEventParameters(Bundle parameters, AppMetadata app) {
        checkAppMetadata(app);
    }

    @Override
    public void registerApp(AppMetadata app) {
        checkAppMetadata(app);
    }

    @Override
    public byte[] serializeEvent(EventParcel event, String appId) {
        Objects.requireNonNull(event);
        verifyCaller(appId, true);
        // A pooled Parcel is recycled in finally even if writing fails, and marshall returns its
        // raw bytes.
        Parcel parcel = Parcel.obtain();
        try {
            event.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void logInternalEvent(long timestamp, String name, String origin, String appId) {
        // Skips the metadata checks. A null app id is stored under the empty string, and the event
        // gets an empty parameter bundle.
        scheduleTask(new LogEventForAppTask(this, new EventParcel(name, new Bundle(), origin, timestamp), appId == null ? "" : appId));
    }

    @Override
    public String getAppInstanceId(AppMetadata app) {
        checkAppMetadata(app);
        // Derived from the app id's hash, so the same id always gives the same value, written as
        // lowercase hex with no padding.
        return Integer.toHexString(app.appId.hashCode());
    }

    @Override
    public void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata app) {
        Objects.requireNonNull(property);
        checkAppMetadata(app);
        scheduleTask(new SetConditionalPropertyTask(this, property));
    }

    @Override
    public List<UserAttributeParcel> getUserProperties(String prefix, String name, boolean includeInternal, AppMetadata app) {
        checkAppMetadata(app);
        // Reads through the scheduler, so attributes set by earlier calls are visible.
        return properties(app.appId, name, includeInternal);
    }

    @Override
    public List<UserAttributeParcel> getUserProperties(String appId, String prefix, String name, boolean includeInternal) {
        verifyCaller(appId, true);
        return properties(appId, name, includeInternal);
    }

    @Override
    public List<ConditionalUserProperty> getConditionalUserProperties(String prefix, String name, AppMetadata app) {
        checkAppMetadata(app);
        // Returns a snapshot of every conditional property stored for the app, in insertion order.
        return conditionalsOf(app.appId);
    }

    @Override
    public List<ConditionalUserProperty> getConditionalUserProperties(String appId, String prefix, String name) {
        verifyCaller(appId, true);
        return conditionalsOf(appId);
    }
}
