/*
 * Runs callables on a wrapped executor service and returns a future for each.
 */
package app.lyrical;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class ExecutorProvider {
    public final ExecutorService service;

    public ExecutorProvider(ExecutorService service) {
        this.service = service;
    }

    public <T> CallbackFuture<T> submit(Callable<T> callable) {
        // The future is handed to execute as the task itself and returned once execute returns.
        SettableTaskFuture<T> future = new SettableTaskFuture<>(callable);
        service.execute(future);
        return future;
    }
}
