/*
 * Numbers each constant; a static block, which runs after the constants exist, fills a shared
 * lookup, and fromNumber reads it, giving null for an unknown number such as 5.
 */
package app.lyrical;

public enum NumberedEnum {
    UNKNOWN(0);

    public static final NumberLookup<NumberedEnum> valueMap = new NumberLookup<>();
    public final int number;

    static {
        for (NumberedEnum value : values()) {
            valueMap.put(value.number, value);
        }
    }

    NumberedEnum(int number) {
        this.number = number;
    }

    public static NumberedEnum fromNumber(int number) {
        return valueMap.forNumber(number);
    }
}
