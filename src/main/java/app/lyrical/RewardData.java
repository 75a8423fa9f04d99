/*
 * A reward's type string and integer amount, read through two getters.
 */
package app.lyrical;

public interface RewardData {
    String getType();

    int getAmount();
}
