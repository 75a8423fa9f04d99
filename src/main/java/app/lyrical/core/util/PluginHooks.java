package app.lyrical.core.util;

/** Hooks on sources and schedulers; none is set unless a caller sets one. */
public class PluginHooks {
    public static SchedulerHook subscribeSchedulerHook;
    public static SchedulerHook observeSchedulerHook;

    public static AsyncSource onAssembly(AsyncSource source) {
        return source;
    }

    public static TaskScheduler applySubscribeHook(SchedulerHook hook, TaskScheduler scheduler) {
        return hook.apply(scheduler);
    }

    public static TaskScheduler applyObserveHook(SchedulerHook hook, TaskScheduler scheduler) {
        return hook.apply(scheduler);
    }
}
