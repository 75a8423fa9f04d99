package app.lyrical;

/** Hands the loaded result to the initializer's config. */
public final class ErrorStep implements TaskStep {
    public final TaskInitializer owner;

    public ErrorStep(TaskInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object result) {
        owner.config.onReady((TaskResult) result);
    }
}
