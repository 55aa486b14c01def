/*
 * Protobuf-lite message with a single config field (field 1) whose presence is tracked in bit 0 of
 * bitField0_. Builder.setConfig calls copyOnWrite first and then the static setter, so a message
 * that has already been built is never changed. getConfig returns the ReceiverConfig default when
 * the field is unset. Parsing and building go through u(), which the protobuf runtime calls for
 * instances, builders, schema info and a lazily created parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder> implements ConfigMessageOrBuilder {

  public static final int CONFIG_FIELD_NUMBER = 1;
  private static final ConfigMessage DEFAULT_INSTANCE;
  private static volatile Parser<ConfigMessage> PARSER;
  private int bitField0_;
  private ReceiverConfig config_;

  static {
    ConfigMessage defaultInstance = new ConfigMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, defaultInstance);
  }

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setConfig(ConfigMessage message, ReceiverConfig value) {
    // Calling getClass on null throws NullPointerException, so a null config is rejected before
    // any state changes.
    value.getClass();
    message.config_ = value;
    // Sets the presence bit so the runtime treats config as present even when the value equals its
    // default.
    message.bitField0_ |= 1;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ConfigMessage parseFrom(byte[] data) {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public final ReceiverConfig getConfig() {
    ReceiverConfig receiverConfig = this.config_;
    // An unset field reads as the default instance rather than null.
    return receiverConfig == null ? ReceiverConfig.defaultInstance() : receiverConfig;
  }

  // Generated-message operations requested by the protobuf runtime.
  @Override
  public final java.lang.Object u(GeneratedMessageLite.MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new ConfigMessage();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new java.lang.Object[]{"bitField0_", "config_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // Double-checked locking on the volatile PARSER field ensures that concurrent first
        // callers share one parser.
        Parser<ConfigMessage> parser = PARSER;
        if (parser == null) {
          synchronized (ConfigMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        // Reports the message as initialized without running any check.
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public static final class Builder extends GeneratedMessageLite.Builder<ConfigMessage, Builder> implements ConfigMessageOrBuilder {
    public Builder() {
      super(ConfigMessage.getDefaultInstance());
    }

    public Builder setConfig(ReceiverConfig value) {
      copyOnWrite();
      ConfigMessage.setConfig(instance, value);
      return this;
    }
  }
}
