package app.lyrical;

/** Tells whether an enum knows a number. */
public interface IntValidator {
    boolean isValid(int number);
}
