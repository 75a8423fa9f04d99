/*
 * A marker interface: an Executor type adding no methods of its own.
 */
package app.lyrical;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
