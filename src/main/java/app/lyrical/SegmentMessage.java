/*
 * Defines a generated-style protocol message holding three integer fields, three single
 * SettingsMessage fields and a repeated list of SettingsMessage entries. Every request for
 * behavior goes through dispatchMethod, which the ProtoBaseMessage machinery calls with a method
 * code. The shared DEFAULT_INSTANCE is registered in a static block, and that same instance backs
 * builders, schema info and the lazily created parser.
 */
package app.lyrical;

public final class SegmentMessage extends ProtoBaseMessage<SegmentMessage, SegmentMessage.Builder> implements MessageOrBuilder {
    public static final SegmentMessage DEFAULT_INSTANCE = new SegmentMessage();
    public static volatile Parser<SegmentMessage> PARSER;
    public int count_;
    public int flags_;
    public int hash_;
    public SettingsMessage middle_;
    public SettingsMessage start_;
    public SettingsMessage end_;
    /**
     * Starts as the shared empty list through an unchecked double cast, so a fresh message carries
     * no segments until a builder supplies them.
     */
    public ProtoList<SettingsMessage> segments_ = (ProtoList<SettingsMessage>) (ProtoList) ProtoLists.EMPTY;

    static {
        // The default instance is registered as soon as the class loads, before any dispatch call
        // can reach the base-class lookups.
        ProtoBaseMessage.defaultInstanceMap.put(SegmentMessage.class, DEFAULT_INSTANCE);
    }

    // Generated-message dispatch: instance, builder, schema info, default instance, parser, initialized flag.
    @Override
    public final Object dispatchMethod(int method, Object arg0, Object arg1) {
        // Method codes start at 1, so the code is shifted down by one to index the ordinal table.
        // An index outside that table throws an ArrayIndexOutOfBoundsException before the switch
        // runs.
        switch (MethodSwitchMap.ordinals[method - 1]) {
            case 1:
                return new SegmentMessage();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] classes = new Object[]{"", "", "", "", "", "", SettingsMessage.class, ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", classes);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                Parser<SegmentMessage> tmpPARSER = PARSER;
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second check inside the lock stops two threads from each creating a parser.
                if (tmpPARSER == null) {
                    synchronized (SegmentMessage.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new ProtoBaseMessage.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            }
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends ProtoBaseMessage.Builder<SegmentMessage, SegmentMessage.Builder> implements MessageOrBuilder {
        /**
         * The switchMap argument is never read, so every builder starts from DEFAULT_INSTANCE.
         */
        public Builder(MethodSwitchMap switchMap) {
            super(DEFAULT_INSTANCE);
        }
    }

}
