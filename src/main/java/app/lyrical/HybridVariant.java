/*
 * Encryption variants, with the numbers written into HybridMessage field 3.
 */
package app.lyrical;

public enum HybridVariant {
    UNKNOWN(0),
    TINK_HYBRID(1);

    public final int number;

    HybridVariant(int number) {
        this.number = number;
    }
}
