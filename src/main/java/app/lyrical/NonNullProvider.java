/*
 * Returns the ProvidedValue given at construction and fails fast with a NullPointerException if
 * that value is null.
 */
package app.lyrical;

import java.util.Objects;

public final class NonNullProvider implements InstanceSource {
    public final ProvidedValue provider;

    public NonNullProvider(ProvidedValue value) {
        this.provider = value;
    }

    @Override
    public final Object get() {
        ProvidedValue value = this.provider;
        // The check runs on every get call, not at construction, so a null provider is accepted
        // until it is first used.
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
