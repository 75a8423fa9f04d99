/*
 * Declares the calls a measurement service answers: logging public and internal events, user
 * attributes and conditional user properties, sessions, default event parameters, app
 * registration, data reset, the app instance id, and serializing an event for an app id.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/** The analytics service that the measurement binder calls. */
public interface MeasurementServiceInterface extends IInterface {
    void logEvent(EventParcel event, AppMetadata app);

    void setUserAttribute(UserAttributeParcel attribute, AppMetadata app);

    void resetData(AppMetadata app);

    void beginSession(AppMetadata app);

    byte[] serializeEvent(EventParcel event, String appId);

    void logInternalEvent(long timestamp, String name, String origin, String appId);

    String getAppInstanceId(AppMetadata app);

    void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata app);

    /**
     * The paired getUserProperties and getConditionalUserProperties overloads differ only in how
     * the app is named: by its AppMetadata as the last argument, or by an app id string as the
     * first.
     */
    List<UserAttributeParcel> getUserProperties(String prefix, String name, boolean includeInternal, AppMetadata app);

    List<UserAttributeParcel> getUserProperties(String appId, String prefix, String name, boolean includeInternal);

    List<ConditionalUserProperty> getConditionalUserProperties(String prefix, String name, AppMetadata app);

    List<ConditionalUserProperty> getConditionalUserProperties(String appId, String prefix, String name);

    void endSession(AppMetadata app);

    void setDefaultEventParameters(Bundle parameters, AppMetadata app);

    void registerApp(AppMetadata app);
}
