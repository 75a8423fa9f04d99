package app.lyrical;

/** Hands the loaded result to the initializer's config. */
public final class ReadyStep implements TaskStep {
    public final TaskInitializer owner;

    public ReadyStep(TaskInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object result) {
        owner.config.onReady((TaskResult) result);
    }
}
