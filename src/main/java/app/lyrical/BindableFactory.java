/*
 * Builds the factory implementation from one object that supplies both the owner role and its own
 * state.
 */
package app.lyrical;

public abstract class BindableFactory {
    public static <T extends BindableOwner & StateHolder> BindableFactory create(T t) {
        return new BindableFactoryImpl(t, t.getState());
    }
}
