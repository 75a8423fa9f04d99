/*
 * Checks that ConfigSupplier, IntConfigSupplier and LongConfigSupplier read Flags.longFlag from
 * the shared FeatureRegistry on each call, so a changed value shows up right away.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ConfigReadersTest {

    @After
    public void tearDown() {
        // The registry is a shared static instance, so the flag is reset to 0 for the tests that
        // follow.
        FeatureRegistry.instance.flags.set(Flags.longFlag, 0L);
    }

    @Test
    public void suppliersReadTheCurrentFlagValue() {
        assertEquals(0L, ConfigSupplier.INSTANCE.read());
        FeatureRegistry.instance.flags.set(Flags.longFlag, 42L);
        assertEquals(42L, ConfigSupplier.INSTANCE.read());
        // The int supplier returns the same 42, as an int.
        assertEquals(42, IntConfigSupplier.INSTANCE.read());
        assertEquals(42L, LongConfigSupplier.INSTANCE.read());
    }
}
