/*
 * Holds a package name and version code, and writes both into a Bundle under the keys app_package
 * and app_version when applied.
 */
package app.lyrical;

import android.os.Bundle;

/** The app's package and version, added to a request bundle. */
public final class LoadedComponent implements AsyncSource<Bundle> {
    public final String packageName;
    public final long versionCode;

    public LoadedComponent(String packageName, long versionCode) {
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public void apply(Bundle bundle) {
        bundle.putString("app_package", packageName);
        bundle.putLong("app_version", versionCode);
    }
}
