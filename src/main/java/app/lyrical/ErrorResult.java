package app.lyrical;

/** Hands the failure to the initializer's config. */
public final class ErrorResult implements TaskStep {
    public final TaskInitializer owner;

    public ErrorResult(TaskInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run(Object t) {
        owner.config.onError((Throwable) t);
    }
}
