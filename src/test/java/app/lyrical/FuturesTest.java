/*
 * Tests the future and task helpers. FutureEventDispatcher must deliver start and failure events
 * to every listener even when one throws. CallableTask and TaskSource must complete their source
 * only once. BackgroundTask must do its work on its own thread and still run listeners added after
 * it finished. TaskInitializer must attach its steps only once. Recorder serves as both a listener
 * and a task config and records each event as a string.
 */
package app.lyrical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FuturesTest {

    static final class Recorder implements FutureListener, TaskConfig {
        final List<String> events = new ArrayList<>();
        /**
         * When set, onStarted throws, to show that one listener's failure does not stop delivery
         * to the next.
         */
        final boolean failing;

        Recorder(boolean failing) {
            this.failing = failing;
        }

        @Override
        public void onStarted(RequestKey tag, String description) {
            if (failing) {
                throw new IllegalStateException();
            }
            events.add("started " + tag + " " + description);
        }

        @Override
        public void onFailed(RequestKey tag, String description, Throwable cause) {
            events.add("failed " + tag + " " + description + " " + cause.getMessage());
        }

        @Override
        public void onSucceeded(RequestKey tag, String description) {
        }

        @Override
        public void onCancelled(RequestKey tag, String description) {
        }

        @Override
        public void onReady(TaskResult result) {
            events.add("ready");
        }

        @Override
        public void onError(Throwable t) {
            events.add("error " + t.getClass().getSimpleName());
        }
    }

    @Test
    public void futureEventsReachEveryListenerWithTagAndCause() {
        Recorder failing = new Recorder(true);
        Recorder recorder = new Recorder(false);
        // The LinkedHashSet keeps insertion order, so the throwing listener is called first and
        // the recorder still gets both events. The assertions come right after dispatch, so with
        // this executor delivery has finished by the time dispatch returns.
        FutureEventDispatcher dispatcher = new FutureEventDispatcher(new LinkedHashSet<>(Arrays.asList(
                new ListenerEntry<FutureListener>(failing, DirectExecutors.SERIAL),
                new ListenerEntry<FutureListener>(recorder, DirectExecutors.SERIAL))));
        TaggedFuture<RequestKey, String> future = new TaggedFuture<>(RequestKey.HTTP, "load",
                new SettableTaskFuture<>(() -> "page"));
        dispatcher.dispatchStarted(future);
        dispatcher.dispatchFailed(future, new IOException("offline"));
        // The tag prints as "HTTP", and the failure's message "offline" is appended to the
        // description.
        assertEquals(Arrays.asList("started HTTP load", "failed HTTP load offline"), recorder.events);
    }

    @Test
    public void tasksCompleteTheirSourceOnce() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new CallableTask<>(source, () -> "done").run();
        assertEquals("done", source.getResult());
        try {
            // A second result on a completed source throws IllegalStateException.
            source.setResult("again");
            fail();
        } catch (IllegalStateException expected) {
        }
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        new CallableTask<String>(failed, () -> {
            throw new IOException("no");
        }).run();
        // An exception thrown by the callable becomes the source's exception rather than escaping
        // run.
        assertEquals("no", failed.getException().getMessage());
        TaskSource<String> task = new TaskSource<>();
        assertTrue(task.trySetResult("first"));
        // After a result is set, trySetException returns false and the result stays "first".
        assertFalse(task.trySetException(new Exception()));
        assertEquals("first", task.completionSource.getResult());

        boolean[] ran = new boolean[2];
        BackgroundTask background = new BackgroundTask() {
            @Override
            public void doWork() {
                // True only when doWork runs on the thread that the task records in its thread
                // field.
                ran[0] = thread == Thread.currentThread();
            }
        };
        CallbackFuture<?> future = background.submit();
        // Waits up to 5 s; a task that never finishes fails the test with a TimeoutException.
        future.get(5, TimeUnit.SECONDS);
        // The listener is added after completion and still runs before the assertion, through the
        // serial executor.
        future.addListener(() -> ran[1] = true, DirectExecutors.SERIAL);
        assertTrue(ran[0] && ran[1]);
    }

    @Test
    public void initializerAttachesItsStepsOnce() {
        Recorder config = new Recorder(false);
        TaskInitializer initializer = new TaskInitializer(config);
        initializer.initialize();
        initializer.initialize();
        initializer.task.cancel(false);
        // Cancelling after two initialize calls yields exactly one CancellationException event;
        // steps attached twice would record it twice.
        assertEquals(Arrays.asList("error " + CancellationException.class.getSimpleName()), config.events);
    }
}
