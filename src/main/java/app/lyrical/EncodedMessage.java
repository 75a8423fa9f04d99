/*
 * A protobuf-style message holding one integer error code, with an enum of known codes, a static
 * lookup from number to code, a builder that sets the code, and a writer that emits the code only
 * when it is non-zero.
 */
package app.lyrical;

/** A message with one error code (field 1). */
public final class EncodedMessage extends ProtoBaseMessage<EncodedMessage, EncodedMessage.Builder> {
    public static final EncodedMessage DEFAULT_INSTANCE = new EncodedMessage();
    public static final NumberLookup<ErrorCode> valueMap = new NumberLookup<>();
    public int errorCode;

    static {
        // Fills the lookup once at class load, so each number maps back to its constant, e.g. 1 to
        // PSN_ENCODE_SIZE_FAIL.
        for (ErrorCode code : ErrorCode.values()) {
            valueMap.put(code.code, code);
        }
    }

    public enum ErrorCode {
        PSN_ERROR_UNSPECIFIED(0),
        PSN_ENCODE_SIZE_FAIL(1);

        public final int code;

        ErrorCode(int code) {
            this.code = code;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public Object dispatchMethod(int method, Object arg0, Object arg1) {
        // Only method 1 is answered, with a fresh empty message; every other method number gives
        // null.
        return method == 1 ? new EncodedMessage() : null;
    }

    @Override
    protected void mergeFrom(EncodedMessage other) {
        errorCode = other.errorCode;
    }

    @Override
    protected void writeTo(ProtoWriter writer) {
        // Zero is the default code and is left out, so a default message writes nothing at all.
        if (errorCode != 0) {
            writer.writeInt(1, errorCode);
        }
    }

    public static final class Builder extends ProtoBaseMessage.Builder<EncodedMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setErrorCode(int code) {
            // Once built is set, ensureMutable runs and the flag is cleared before the field
            // changes; clearing it lets later setters skip this step.
            if (built) {
                ensureMutable();
                built = false;
            }
            message.errorCode = code;
            return this;
        }
    }
}
