package app.lyrical;

import java.security.GeneralSecurityException;

/** Hybrid public-key encryption; none is installed until the app sets instance. */
public abstract class HybridPrimitives {
    public static volatile HybridPrimitives instance;

    public abstract byte[] encrypt(byte[] plaintext, byte[] contextInfo) throws GeneralSecurityException;
}
