/*
 * A protobuf-style message whose writer emits each block as field 1 in list order, the digest as
 * field 2 only when non-empty, and the variant number as field 3 only when non-zero. Merging
 * appends blocks and overwrites the digest and variant.
 */
package app.lyrical;

import java.util.ArrayList;
import java.util.List;

/** Encrypted blocks (field 1), a digest (field 2) and the encryption variant (field 3). */
public final class HybridMessage extends ProtoBaseMessage<HybridMessage, HybridMessage.Builder> {
    public static final HybridMessage DEFAULT_INSTANCE = new HybridMessage();
    public final List<ByteString> blocks = new ArrayList<>();
    /**
     * Starts empty rather than null, so writeTo can check its size.
     */
    public ByteString digest = ByteString.EMPTY;
    public int variant;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Stores the enum's number, e.g. TINK_HYBRID becomes 1; UNKNOWN (0) is left out when written.
     */
    public static void setVariant(HybridMessage message, HybridVariant variant) {
        message.variant = variant.number;
    }

    public void setDigest(ByteString digest) {
        this.digest = digest;
    }

    @Override
    public Object dispatchMethod(int method, Object arg0, Object arg1) {
        return method == 1 ? new HybridMessage() : null;
    }

    @Override
    protected void mergeFrom(HybridMessage other) {
        // Blocks accumulate: merging a two-block message into a one-block message leaves three.
        blocks.addAll(other.blocks);
        digest = other.digest;
        variant = other.variant;
    }

    @Override
    protected void writeTo(ProtoWriter writer) {
        for (ByteString block : blocks) {
            writer.writeBytes(1, block);
        }
        if (digest.size() != 0) {
            writer.writeBytes(2, digest);
        }
        if (variant != 0) {
            writer.writeInt(3, variant);
        }
    }

    public static final class Builder extends ProtoBaseMessage.Builder<HybridMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addBlock(ByteString block) {
            // Once built is set, ensureMutable runs and the flag is cleared before the block is
            // added; later calls skip this step.
            if (built) {
                ensureMutable();
                built = false;
            }
            message.blocks.add(block);
            return this;
        }
    }
}
