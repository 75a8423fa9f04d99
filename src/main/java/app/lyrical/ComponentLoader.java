/*
 * load() wraps this loader, with its executor provider and context, in a LoadCallable and returns
 * the future that the provider's submit gives back.
 */
package app.lyrical;

import android.content.Context;

/**
 * Submits the loading of a component to the executor.
 */
public final class ComponentLoader implements ProviderFactory<LoadedComponent> {
  public final ExecutorProvider factory;
  public final Context context;

  public ComponentLoader(ExecutorProvider factory, Context context) {
    this.factory = factory;
    this.context = context;
  }

  @Override
  public final CallbackFuture<LoadedComponent> load() {
    return factory.submit(new LoadCallable(this));
  }
}
