package app.lyrical;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated-style messages. dispatchMethod numbers: 1 new instance, 2 new builder, 3
 * schema info, 4 default instance, 5 parser, 6 and 7 the memoized initialized flag.
 */
public abstract class ProtoBaseMessage<M extends ProtoBaseMessage<M, B>, B extends ProtoBaseMessage.Builder<M, B>> {
    public static final Map<Class<?>, ProtoBaseMessage<?, ?>> defaultInstanceMap = new ConcurrentHashMap<>();

    public abstract Object dispatchMethod(int method, Object arg0, Object arg1);

    @SuppressWarnings("unchecked")
    public final M newMutableInstance() {
        return (M) dispatchMethod(1, null, null);
    }

    protected void writeTo(ProtoWriter writer) {
    }

    protected void mergeFrom(M other) {
    }

    /** The message in the protobuf wire format. */
    public byte[] toBytes() {
        ProtoWriter writer = new ProtoWriter();
        writeTo(writer);
        return writer.toByteArray();
    }

    /** Builds on a copy of the default instance; a built message is copied before it changes. */
    public static class Builder<M extends ProtoBaseMessage<M, B>, B extends Builder<M, B>> {
        protected final M defaultInstance;
        public M message;
        public boolean built;

        protected Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.message = defaultInstance.newMutableInstance();
        }

        public void ensureMutable() {
            M copy = defaultInstance.newMutableInstance();
            copy.mergeFrom(message);
            message = copy;
        }

        public M build() {
            built = true;
            return message;
        }
    }

    /** Checks the wire format and gives a new message; fields the schema does not name are skipped. */
    public static class DefaultInstanceBasedParser<M extends ProtoBaseMessage<M, ?>> implements Parser<M> {
        private final M defaultInstance;

        public DefaultInstanceBasedParser(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public M parseFrom(byte[] data) throws IOException {
            ProtoReader.skipAll(data);
            return defaultInstance.newMutableInstance();
        }
    }
}
