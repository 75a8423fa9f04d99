/*
 * Defines a message type whose operations all go through one dispatch method keyed by an operation
 * index. A shared default instance is created in the static initializer and registered in the base
 * class's default-instance map. Builders and the lazily created parser are both built from that
 * instance, so it must exist before either is requested.
 */
package app.lyrical;

public final class SettingsMessage extends
        ProtoBaseMessage<SettingsMessage,
                SettingsMessage.Builder> implements MessageOrBuilder {

    /**
     * These three int fields have no initializer, so each starts at zero in every new instance.
     */
    public int firstValue_;
    public int secondValue_;
    public int flags_;

    @Override
    public final Object dispatchMethod(final int methodToInvoke,
                                      final Object arg0,
                                      final Object arg1) {
        // The 1-based index selects which message operation to perform
        switch (MethodSwitchMap.ordinals[methodToInvoke-1]) {
            case 1:
                return new SettingsMessage();
            case 2:
                // The argument is null, but the Builder constructor ignores it and bases itself on
                // DEFAULT_INSTANCE.
                return new Builder(null);
            case 3:
                final Object[] objects = new Object[]{
                        "",
                        "",
                        ""
                };
                return new MessageSchemaInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<SettingsMessage> parser =
                        PARSER;
                // This is double-checked locking: the volatile PARSER is read again under the
                // class lock, so only one parser is ever stored even when threads race here.
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoBaseMessage.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any index whose mapped ordinal falls outside 1 to 7 ends here.
                throw new UnsupportedOperationException();
        }
    }

    public static final SettingsMessage DEFAULT_INSTANCE;
    public static volatile Parser<SettingsMessage> PARSER;

    public static final class Builder extends
            ProtoBaseMessage.Builder<SettingsMessage, SettingsMessage.Builder>
            implements MessageOrBuilder {

        public Builder(final MethodSwitchMap instance) {
            super(DEFAULT_INSTANCE);
        }
    }

    // Initialize our global statics
    static {
        // This is created before the map registration and before any Builder, whose constructor
        // reads this field.
        DEFAULT_INSTANCE = new SettingsMessage();
        ProtoBaseMessage.defaultInstanceMap.put(SettingsMessage.class,
                DEFAULT_INSTANCE);
    }
}
