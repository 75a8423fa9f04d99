package app.lyrical;

import android.content.Context;

public final class ContextProvider implements Provider<Context> {
  public final ModuleFactory module;

  public final ModuleProvider<ContextModule> contextModuleProvider;

  public ContextProvider(ModuleFactory module,
      ModuleProvider<ContextModule> contextModuleProvider) {
    this.module = module;
    this.contextModuleProvider = contextModuleProvider;
  }

  @Override
  public final Context get() {
    // The module is fetched from its provider on every get() call.
    return provideContext(contextModuleProvider.get());
  }

  public static Context provideContext(ContextModule contextModule) {
    Context context = contextModule.context;
    // A null context is rejected here with this message instead of being returned.
    Base64Util.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
