package app.lyrical;

public final class MeasurementUtils {
    /** Names the analytics library keeps for itself start with "_". */
    public static boolean isInternalName(String name) {
        return name != null && name.startsWith("_");
    }
}
