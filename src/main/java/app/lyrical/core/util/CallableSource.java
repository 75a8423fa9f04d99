package app.lyrical.core.util;

import java.util.concurrent.Callable;

/** A source whose value is the callable's result. */
public class CallableSource extends AsyncSource {
    private final Callable<?> callable;

    public CallableSource(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected Object compute() throws Exception {
        return callable.call();
    }
}
