/*
 * Supplies the Android Context held by a ContextModule. get asks contextModuleProvider for the
 * module on every call and passes it to the static provideContext, which throws
 * NullPointerException with the given message when that module's context is null.
 */
package app.lyrical;

import android.content.Context;

import java.util.Objects;

public final class ContextProvider implements InstanceProvider<Context> {
  public final ModuleFactory module;

  public final InstanceProvider<ContextModule> contextModuleProvider;

  public ContextProvider(ModuleFactory module,
      InstanceProvider<ContextModule> contextModuleProvider) {
    this.module = module;
    this.contextModuleProvider = contextModuleProvider;
  }

  @Override
  public final Context get() {
    return provideContext(contextModuleProvider.get());
  }

  public static Context provideContext(ContextModule contextModule) {
    Context context = contextModule.context;
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
