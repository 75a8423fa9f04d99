/*
 * Gets a Product by calling the given Creator's create once.
 */
package app.lyrical;

public final class ProtoFactory {
    public interface Creator {
        Product create();
    }

    public static Product newProduct(Creator creator) {
        return creator.create();
    }
}
