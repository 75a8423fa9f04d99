/*
 * A task queued on the measurement scheduler that, when run, adds the event to the service's event
 * list for the given app id.
 */
package app.lyrical;

public final class LogEventForAppTask implements Runnable {
    public final MeasurementServiceImpl service;
    public final EventParcel event;
    public final String appId;

    public LogEventForAppTask(MeasurementServiceImpl service, EventParcel event, String appId) {
        this.service = service;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public void run() {
        service.storeEvent(appId, event);
    }
}
