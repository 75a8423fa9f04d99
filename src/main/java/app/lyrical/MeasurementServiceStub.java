/*
 * Decodes binder transactions for the measurement service whose descriptor is passed to the base
 * stub. The transaction code picks which arguments are read from the incoming parcel, in a fixed
 * order, and which service method receives them. Codes whose work returns nothing break out to a
 * shared reply that writes only the no-exception marker. Codes with a result write the marker and
 * their data themselves and return at once. Codes 5, 7 and 13 do their work inline by casting this
 * stub to MeasurementServiceImpl, so they only work on instances of that subclass.
 */
package app.lyrical;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Binder stub that reads IMeasurementService calls from the parcel and forwards them to the service.
 */
public abstract class MeasurementServiceStub extends BaseBinderStub implements MeasurementServiceInterface {

  public MeasurementServiceStub() {
    super("com.google.android.gms.measurement.internal.IMeasurementService");
  }

  /**
   * Returns true for a handled code and false for any code without a case, such as 3 or 8, without
   * writing to the reply parcel.
   */
  @Override
  public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
    switch (code) {
      case 1: {
        // Arguments must be read in the order the caller wrote them; swapping these two reads
        // would hand each parser the other's bytes.
        EventParcel event = ParcelHelper.createParcelable(in, EventParcel.CREATOR);
        AppMetadata appdata = ParcelHelper.createParcelable(in, AppMetadata.CREATOR);
        logEvent(event, appdata);
        break;
      }

      case 2: {
        UserAttributeParcel userAttribute = ParcelHelper.createParcelable(in, UserAttributeParcel.CREATOR);
        setUserAttribute(userAttribute, ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;
      }

      case 4:
        resetData(ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      case 5: {
        EventParcel event = ParcelHelper.createParcelable(in, EventParcel.CREATOR);
        String appId = in.readString();
        // The second string is read but not used.
        in.readString();
        MeasurementServiceImpl service = (MeasurementServiceImpl) this;
        Objects.requireNonNull(event);
        // An empty app ID is rejected before the caller check and before any task is scheduled.
        Checks.checkNotEmpty(appId);
        service.verifyCaller(appId, true);
        service.scheduleTask(new LogEventForAppTask(service, event, appId));
        break;
      }

      case 6:
        beginSession(ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      case 7: {
        AppMetadata app = ParcelHelper.createParcelable(in, AppMetadata.CREATOR);
        // Any nonzero int counts as true.
        boolean includeInternal = in.readInt() != 0;
        MeasurementServiceImpl service = (MeasurementServiceImpl) this;
        service.checkAppMetadata(app);
        // future.get() below blocks this binder thread until the scheduler has run the query.
        Future<?> future = service.services.getScheduler().submit(new UserAttributesQuery(service, app));
        List<UserAttributeParcel> properties;
        try {
          List<UserAttribute> attributes = (List<UserAttribute>) future.get();
          properties = new ArrayList<>(attributes.size());
          for (UserAttribute attribute : attributes) {
            // Internal properties are only returned when asked for.
            if (!includeInternal && MeasurementUtils.isInternalName(attribute.name)) {
              continue;
            }
            properties.add(new UserAttributeParcel(attribute));
          }
        } catch (InterruptedException | ExecutionException e) {
          service.services.getLogger().errorLog.log("Failed to get user properties. appId", LogHelper.sanitize(app.appId), e);
          // On interruption or failure the reply still succeeds, and writeTypedList(null) sends a
          // null list rather than an exception.
          properties = null;
        }
        out.writeNoException();
        out.writeTypedList(properties);
        return true;
      }

      case 9: {
        EventParcel event = ParcelHelper.createParcelable(in, EventParcel.CREATOR);
        String appId = in.readString();
        byte[] bytes = serializeEvent(event, appId);
        out.writeNoException();
        out.writeByteArray(bytes);
        return true;
      }

      case 10:
        // Java evaluates arguments left to right, so the long and then the three strings are read
        // in parameter order.
        logInternalEvent(
            in.readLong(), in.readString(), in.readString(), in.readString());
        break;

      case 11: {
        String appInstanceId = getAppInstanceId(ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        out.writeNoException();
        out.writeString(appInstanceId);
        return true;
      }

      case 12:
        setConditionalUserProperty(ParcelHelper.createParcelable(in, ConditionalUserProperty.CREATOR), ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      case 13: {
        ConditionalUserProperty property = ParcelHelper.createParcelable(in, ConditionalUserProperty.CREATOR);
        MeasurementServiceImpl service = (MeasurementServiceImpl) this;
        Objects.requireNonNull(property);
        Objects.requireNonNull(property.userAttribute);
        service.verifyCaller(property.appId, true);
        // The task gets a copy made from the parceled property, not the parceled object itself.
        ConditionalUserProperty copy = new ConditionalUserProperty(property);
        service.scheduleTask(new SetConditionalPropertyTask(service, copy));
        break;
      }

      case 14: {
        // This overload takes two strings, a boolean and AppMetadata; case 15 reads three strings
        // and a boolean, with no AppMetadata.
        List properties =
            getUserProperties(
                in.readString(),
                in.readString(),
                ParcelHelper.readBoolean(in),
                ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        out.writeNoException();
        out.writeTypedList(properties);
        return true;
      }

      case 15: {
        List properties =
            getUserProperties(
                in.readString(),
                in.readString(),
                in.readString(),
                ParcelHelper.readBoolean(in));
        out.writeNoException();
        out.writeTypedList(properties);
        return true;
      }

      case 16: {
        // Same split as cases 14 and 15: this form ends with AppMetadata, while case 17 reads a
        // third string instead.
        List properties =
            getConditionalUserProperties(
                in.readString(),
                in.readString(),
                ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        out.writeNoException();
        out.writeTypedList(properties);
        return true;
      }

      case 17: {
        List properties =
            getConditionalUserProperties(in.readString(), in.readString(), in.readString());
        out.writeNoException();
        out.writeTypedList(properties);
        return true;
      }

      case 18:
        endSession(ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      case 19:
        setDefaultEventParameters(ParcelHelper.createParcelable(in, Bundle.CREATOR), ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      case 20:
        registerApp(ParcelHelper.createParcelable(in, AppMetadata.CREATOR));
        break;

      default:
        return false;
    }

    // Shared reply for the codes that break out of the switch.
    out.writeNoException();
    return true;
  }
}
