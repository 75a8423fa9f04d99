/*
 * Immutable RewardData whose getters return the type and amount given to the constructor, with no
 * checks on either.
 */
package app.lyrical;

public final class RewardInfo implements RewardData {
    public final String type;
    public final int amount;

    public RewardInfo(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
