/*
 * Builds a StateListenerSet from the set its provider supplies. Each get calls the provider again
 * and wraps the result in a new instance.
 */
package app.lyrical;

import java.util.Set;

public final class MultibindingSetFactory implements InstanceSource {

	public final InstanceProvider<Set<ListenerEntry<StateListener>>> setProvider;

	public MultibindingSetFactory(InstanceProvider<Set<ListenerEntry<StateListener>>> setProvider)
	{
		this.setProvider = setProvider;
	}

	@Override
	public Object get()
	{
		Set<ListenerEntry<StateListener>> listeners = setProvider.get();
		return new StateListenerSet(listeners);
	}
}
