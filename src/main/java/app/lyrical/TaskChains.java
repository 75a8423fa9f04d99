package app.lyrical;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class TaskChains {
    /** When the future completes, gives its value to the success step or its failure to the other. */
    public static void chain(CallbackFuture<?> future, StepPair steps, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                steps.onFailure.run(e.getCause());
                return;
            } catch (Throwable t) {
                steps.onFailure.run(t);
                return;
            }
            steps.onSuccess.run(value);
        }, executor);
    }
}
