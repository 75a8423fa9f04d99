/*
 * A Callable that, when called, returns the service's list of user attributes for the given app's
 * id.
 */
package app.lyrical;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserAttributesQuery implements Callable<List<UserAttribute>> {
    public final MeasurementServiceImpl service;
    public final AppMetadata app;

    public UserAttributesQuery(MeasurementServiceImpl service, AppMetadata app) {
        this.service = service;
        this.app = app;
    }

    @Override
    public List<UserAttribute> call() {
        return service.attributesOf(app.appId);
    }
}
