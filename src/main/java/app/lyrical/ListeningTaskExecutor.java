package app.lyrical;

import java.util.concurrent.ExecutorService;

/** Runs tasks on an executor service and gives futures that take listeners. */
public final class ListeningTaskExecutor implements TaskExecutor {
    public final ExecutorService service;

    public ListeningTaskExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }

    public CallbackFuture<?> submit(Runnable task) {
        SettableTaskFuture<Object> future = new SettableTaskFuture<>(task, null);
        execute(future);
        return future;
    }
}
