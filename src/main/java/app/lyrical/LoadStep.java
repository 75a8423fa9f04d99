package app.lyrical;

/** Tells a loaded result that it is loaded. */
public final class LoadStep implements TaskStep {
    @Override
    public void run(Object result) {
        if (result != null) {
            ((TaskResult) result).onLoaded();
        }
    }
}
