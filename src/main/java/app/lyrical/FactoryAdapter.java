/*
 * Adapts a stored creator to the Factory interface: create casts its argument to RawInput, then
 * builds a new product from the creator.
 */
package app.lyrical;

public final class FactoryAdapter implements Factory {
    public final ProtoFactory.Creator factory;

    public FactoryAdapter(ProtoFactory.Creator factory) {
        this.factory = factory;
    }

    @Override
    public Product create(Object object) {
        ProtoFactory.Creator localFactory = factory;
        RawInput input = (RawInput) object;
        return ProtoFactory.newProduct(localFactory);
    }
}
