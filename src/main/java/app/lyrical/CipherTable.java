package app.lyrical;

public final class CipherTable {
    /** Each writes the whole output block: a byte permutation (167 is odd, so i * 167 + 13 covers 0..255). */
    public final Cipher[] ciphers = {(in, out) -> {
        for (int i = 0; i < 256; i++) {
            out[(i * 167 + 13) & 0xFF] = in[i];
        }
    }};
}
