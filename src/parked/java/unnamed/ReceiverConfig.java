/*
 * Protobuf-lite message holding a repeated list of ProtoDataType values, a package name, a
 * receiver class name and a boolean flag. The static setters modify the given instance in place,
 * and each singular setter records its field's presence in a bit of bitField0_. The lite runtime
 * drives construction, building, schema lookup and parsing through u, which serves each request
 * from the shared DEFAULT_INSTANCE. parseFrom turns bytes into a message through that runtime,
 * using the default instance as the prototype.
 */
package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.ArrayList;

public final class ReceiverConfig extends GeneratedMessageLite<ReceiverConfig, ReceiverConfig.Builder> implements MessageLite {
    /**
     * Field numbers of the four fields, listed in the same order as the names in the
     * BUILD_MESSAGE_INFO object array.
     */
    public static final int DATA_TYPES_FIELD_NUMBER = 1;
    public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
    public static final int RECEIVER_CLASS_NAME_FIELD_NUMBER = 3;
    public static final int INCLUDE_USER_ACTIVITY_STATE_FIELD_NUMBER = 4;

    private static final ReceiverConfig DEFAULT_INSTANCE = new ReceiverConfig();
    /**
     * Volatile so the double-checked locking in the GET_PARSER case publishes a fully built parser
     * to other threads.
     */
    private static volatile Parser<ReceiverConfig> PARSER;

    private int bitField0_;
    private Internal.ProtobufList<ProtoDataType> dataTypes_;
    private String packageName_;
    private String receiverClassName_;
    private boolean includeUserActivityState_;

    static {
        // Registers the default instance with the runtime when the class loads, before any parse
        // or builder call can look it up.
        GeneratedMessageLite.registerDefaultInstance(ReceiverConfig.class, DEFAULT_INSTANCE);
    }

    public ReceiverConfig() {
        this.dataTypes_ = (Internal.ProtobufList<ProtoDataType>) (Internal.ProtobufList) com.google.protobuf.D.d;
        this.packageName_ = "";
        this.receiverClassName_ = "";
    }

    public static ReceiverConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addAllDataTypes(ReceiverConfig config, ArrayList values) {
        // When the list fails its u() check, the field is first pointed at a mutableCopy, so
        // addAll writes into that copy.
        if (!config.dataTypes_.u()) {
            config.dataTypes_ = GeneratedMessageLite.mutableCopy(config.dataTypes_);
        }
        AbstractMessageLite.addAll(values, config.dataTypes_);
    }

    public static void setPackageName(ReceiverConfig config, String value) {
        value.getClass(); // Null check
        // Presence bits: packageName uses 1, receiverClassName uses 2 and includeUserActivityState
        // uses 4. Setting all three leaves bitField0_ at 7.
        config.bitField0_ |= 1;
        config.packageName_ = value;
    }

    public static void setReceiverClassName(ReceiverConfig config, String value) {
        value.getClass(); // Null check
        config.bitField0_ |= 2;
        config.receiverClassName_ = value;
    }

    public static void setIncludeUserActivityState(ReceiverConfig config, boolean value) {
        // No null check is needed because the value is a primitive boolean.
        config.bitField0_ |= 4;
        config.includeUserActivityState_ = value;
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static ReceiverConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The cast assumes that t() on the default instance yields this class's Builder.
        return (Builder) DEFAULT_INSTANCE.t();
    }

    public static ReceiverConfig parseFrom(byte[] data) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Returns the field itself, so callers see later changes made by addAllDataTypes.
     */
    public final Internal.ProtobufList getDataTypesList() {
        return this.dataTypes_;
    }

    public final boolean getIncludeUserActivityState() {
        return this.includeUserActivityState_;
    }

    public final String getPackageName() {
        return this.packageName_;
    }

    public final String getReceiverClassName() {
        return this.receiverClassName_;
    }

    @Override
    public final Object u(GeneratedMessageLite.MethodToInvoke m) {
        switch (m) {
            case NEW_MUTABLE_INSTANCE:
                return new ReceiverConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The object array names the backing fields in order and gives ProtoDataType as
                // the element class of dataTypes_.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "dataTypes_", ProtoDataType.class, "packageName_", "receiverClassName_", "includeUserActivityState_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ReceiverConfig> _parser = PARSER;
                // The parser is created lazily. Re-reading PARSER inside the class lock means that
                // if two threads race, only the first one builds it and both return the same
                // parser.
                if (_parser == null) {
                    synchronized (ReceiverConfig.class) {
                        _parser = PARSER;
                        if (_parser == null) {
                            _parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = _parser;
                        }
                    }
                }
                return _parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports byte 1 for the memoized initialized state, and the matching SET
                // request is accepted but ignored by returning null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other runtime request is rejected.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Each builder starts from the shared default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ReceiverConfig, Builder> implements MessageLite {
        public Builder() {
            super(ReceiverConfig.getDefaultInstance());
        }
    }
}
