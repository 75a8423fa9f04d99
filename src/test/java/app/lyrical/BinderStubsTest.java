/*
 * Robolectric tests that drive MeasurementServiceImpl through raw Binder transactions encoded the
 * way a client proxy writes them, and that check the ad-metadata listener stub and proxy pair.
 * call() writes the interface token and the arguments, transacts, and returns the reply after
 * rethrowing any exception it carries. The measurement test runs its calls in order against one
 * service, so later listings see what earlier calls stored.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderStubsTest {
    private static final String SERVICE = "com.google.android.gms.measurement.internal.IMeasurementService";
    private final MeasurementServiceImpl service = new MeasurementServiceImpl();
    /**
     * The app record sent with most of the calls.
     */
    private final AppMetadata app = new AppMetadata("app.id", "1.0", true);

    /** Sends a call as a client writes it: Parcelables behind a presence flag, booleans as ints. */
    private Parcel call(Binder binder, String token, int code, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (Object arg : args) {
            if (arg instanceof Parcelable) {
                // A leading 1 marks a non-null Parcelable. A null argument falls to the string
                // branch and is written as a null string, as the null filters for codes 14, 15 and
                // 16 are.
                data.writeInt(1);
                ((Parcelable) arg).writeToParcel(data, 0);
            } else if (arg instanceof Boolean) {
                data.writeInt((Boolean) arg ? 1 : 0);
            } else {
                data.writeString((String) arg);
            }
        }
        if (!binder.transact(code, data, reply, 0)) {
            // transact returns false when the service does not handle the code; the test expects
            // this for code 3.
            return null;
        }
        // readException rethrows an exception that the service wrote into the reply.
        reply.readException();
        return reply;
    }

    private UserAttributeParcel attribute(String name, Object value) {
        return new UserAttributeParcel(new UserAttribute("app.id", "app", name, 1L, value));
    }

    @Test
    public void measurementCallsReachTheServiceInOrder() throws Exception {
        // Code 2 stores two attributes. Code 7 then lists only "color", leaving out "_first",
        // while code 15 filtered on "_first" returns its value 5.
        call(service, SERVICE, 2, attribute("color", "red"), app);
        call(service, SERVICE, 2, attribute("_first", 5L), app);
        List<UserAttributeParcel> visible = call(service, SERVICE, 7, app, false).createTypedArrayList(UserAttributeParcel.CREATOR);
        assertEquals(1, visible.size());
        assertEquals("red", visible.get(0).getValue());
        List<UserAttributeParcel> all = call(service, SERVICE, 15, "app.id", null, "_first", true).createTypedArrayList(UserAttributeParcel.CREATOR);
        assertEquals(5L, all.get(0).getValue());

        // Code 12 stores a conditional property, and code 16 with two null filters lists it back
        // with its value 3.
        call(service, SERVICE, 12, new ConditionalUserProperty("app.id", "app", attribute("level", 3L), 2L, true), app);
        List<ConditionalUserProperty> conditionals = call(service, SERVICE, 16, null, null, app).createTypedArrayList(ConditionalUserProperty.CREATOR);
        assertEquals(3L, conditionals.get(0).userAttribute.getValue());

        // Code 11 answers with the hex form of the app id's String.hashCode.
        assertEquals(Integer.toHexString("app.id".hashCode()), call(service, SERVICE, 11, app).readString());
        assertEquals(null, call(service, SERVICE, 3, app));
        call(service, SERVICE, 4, app);
        // Code 14 with these arguments returns an empty list.
        assertEquals(0, call(service, SERVICE, 14, null, null, true, app).createTypedArrayList(UserAttributeParcel.CREATOR).size());
        try {
            // A different interface token must raise SecurityException; fail() catches a call that
            // returns normally.
            call(service, "other.Interface", 11, app);
            fail();
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void adMetadataChangeGoesThroughTheBinder() throws Exception {
        // A one-element array lets the anonymous callback change the count.
        int[] changes = new int[1];
        AdMetadataListenerStub stub = new AdMetadataListenerStub(new AdMetadataCallback() {
            @Override
            public void onAdMetadataChanged() {
                changes[0]++;
            }
        });
        // asInterface on a local stub returns the stub itself.
        assertSame(stub, AdMetadataListenerStub.asInterface(stub));
        // A call through the proxy reaches the stub's callback exactly once.
        new AdMetadataListenerProxy(stub).onAdMetadataChanged();
        assertEquals(1, changes[0]);
    }
}
