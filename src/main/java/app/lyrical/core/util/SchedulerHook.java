package app.lyrical.core.util;

/** Replaces a scheduler (a test hook). */
public interface SchedulerHook {
    TaskScheduler apply(TaskScheduler scheduler);
}
