/*
 * A subclass supplies compute(). subscribe() hands the work to the subscribe scheduler, or runs it
 * on the calling thread when none is set. The value or the thrown error then goes to the observer
 * through the observe scheduler, or directly on the computing thread. subscribeOn and observeOn
 * return this for chaining, and they take effect only when set before the work reads them.
 */
package app.lyrical.core.util;

/** One value computed on the subscribe scheduler and handed to an observer on the observe scheduler. */
public abstract class AsyncSource {
    private TaskScheduler subscribeScheduler, observeScheduler;

    public interface Observer {
        void onSuccess(Object value);

        void onError(Throwable error);
    }

    protected abstract Object compute() throws Exception;

    public AsyncSource subscribeOn(TaskScheduler scheduler) {
        subscribeScheduler = scheduler;
        return this;
    }

    public AsyncSource observeOn(TaskScheduler scheduler) {
        observeScheduler = scheduler;
        return this;
    }

    /**
     * Each call runs compute() once and makes exactly one observer call, either onSuccess or
     * onError.
     */
    public void subscribe(final Observer observer) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                Object value = null;
                Throwable error = null;
                try {
                    value = compute();
                } catch (Throwable t) {
                    error = t;
                }
                final Object v = value;
                final Throwable e = error;
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            observer.onError(e);
                        } else {
                            observer.onSuccess(v);
                        }
                    }
                };
                // The observe scheduler is read when the computation ends, not when subscribe is
                // called.
                if (observeScheduler != null) {
                    observeScheduler.schedule(deliver);
                } else {
                    deliver.run();
                }
            }
        };
        if (subscribeScheduler != null) {
            subscribeScheduler.schedule(work);
        } else {
            work.run();
        }
    }
}
