package app.lyrical;

public final class FlagKeys {
    /** Whether ad-request payloads are encrypted with HybridPrimitives. */
    public static final Flag<Boolean> HYBRID_ENABLED = new Flag<>("hybrid_encryption_enabled", false);
}
