package app.lyrical;

/** A fixed reversible transform of a 256-byte block. */
public interface Cipher {
    void apply(byte[] in, byte[] out);
}
