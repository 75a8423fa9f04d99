/*
 * Holds a tag alongside a CallbackFuture and forwards listener registration, cancellation, the
 * completion checks and both get forms unchanged. Results and exceptions therefore come straight
 * from the delegate. Only toString differs: it shows the description instead of the delegate's own
 * text.
 */
package app.lyrical;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A CallbackFuture wrapper that carries a tag and a description and passes every call on to its delegate. */
public final class TaggedFuture<E, V> implements CallbackFuture<V> {
	public final E tag;
	public final String description;
	public final CallbackFuture<V> delegate;

	public TaggedFuture(E tag, String description, CallbackFuture<V> delegate)
	{
		this.tag = tag;
		this.description = description;
		this.delegate = delegate;
	}

	@Override
	public void addListener(Runnable listener, Executor executor)
	{
		delegate.addListener(listener, executor);
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning)
	{
		return delegate.cancel(mayInterruptIfRunning);
	}

	@Override
	public V get()
			throws InterruptedException, ExecutionException
	{
		return delegate.get();
	}

	@Override
	public V get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException
	{
		// Both the timeout and any TimeoutException come from the delegate.
		return delegate.get(timeout, unit);
	}

	@Override
	public boolean isCancelled()
	{
		return delegate.isCancelled();
	}

	@Override
	public boolean isDone()
	{
		return delegate.isDone();
	}

	@Override
	public String toString()
	{
		// The identity hash, not hashCode, tells apart wrappers that share a description; with
		// description "load" the result reads like "load@12345".
		String descriptiveName = description + "@" + System.identityHashCode(this);
		return descriptiveName;
	}
}
