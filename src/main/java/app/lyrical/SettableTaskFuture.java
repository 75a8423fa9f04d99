package app.lyrical;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** A task whose listeners run, each on its executor, when it completes or is cancelled. */
public class SettableTaskFuture<V> extends FutureTask<V> implements CallbackFuture<V> {
    private final List<Runnable> listeners = new ArrayList<>();

    public SettableTaskFuture(Callable<V> callable) {
        super(callable);
    }

    public SettableTaskFuture(Runnable task, V result) {
        super(task, result);
    }

    /** A listener added after completion runs at once. */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (listeners) {
            if (!isDone()) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    protected void done() {
        List<Runnable> pending;
        synchronized (listeners) {
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            listener.run();
        }
    }
}
