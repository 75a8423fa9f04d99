/*
 * Shared bundle modifier that puts 0 under the key "native_version". Its argument must be a
 * Bundle.
 */
package app.lyrical;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleModifier {
    public static final BundleModifier INSTANCE = new NativeVersionWriter();

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);
    }
}
