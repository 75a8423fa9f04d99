package app.lyrical;

import androidx.lifecycle.ViewModelStore;

/** A factory bound to its owner and the owner's state. */
public final class BindableFactoryImpl extends BindableFactory {
    public final BindableOwner owner;
    public final ViewModelStore state;

    public BindableFactoryImpl(BindableOwner owner, ViewModelStore state) {
        this.owner = owner;
        this.state = state;
    }
}
