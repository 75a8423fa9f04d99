/*
 * A Runnable that passes its stored conditional user property to the service's storeConditional on
 * whatever thread runs it.
 */
package app.lyrical;

public final class SetConditionalPropertyTask implements Runnable {
    public final MeasurementServiceImpl service;
    public final ConditionalUserProperty property;

    public SetConditionalPropertyTask(MeasurementServiceImpl service, ConditionalUserProperty property) {
        this.service = service;
        this.property = property;
    }

    @Override
    public void run() {
        service.storeConditional(property);
    }
}
