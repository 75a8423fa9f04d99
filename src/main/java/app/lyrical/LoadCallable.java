/*
 * When called, builds a LoadedComponent from the package name of the loader's context and that
 * package's version code, read through the package manager. A failed package lookup is thrown out
 * of call().
 */
package app.lyrical;

import android.content.Context;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.concurrent.Callable;

/** Reads the package name and version code of the loader's context. */
public final class LoadCallable implements Callable<LoadedComponent> {
    public final ComponentLoader loader;

    public LoadCallable(ComponentLoader loader) {
        this.loader = loader;
    }

    @Override
    public LoadedComponent call() throws Exception {
        Context context = loader.context;
        String packageName = context.getPackageName();
        return new LoadedComponent(packageName,
                PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0)));
    }
}
