package app.lyrical;

import java.util.Set;

public final class MultibindingSetFactory implements ObjectFactory {

	public final ValueSource<Set<BoundListener<StateListener>>> setProvider;

	public MultibindingSetFactory(ValueSource<Set<BoundListener<StateListener>>> setProvider)
	{
		this.setProvider = setProvider;
	}

	@Override
	public Object get()
	{
		// The provider is read on every call, so each get builds a new set.
		Set<BoundListener<StateListener>> listeners = setProvider.get();
		return new StateListenerSet(listeners);
	}
}
