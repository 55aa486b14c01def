/*
 * Holds a protocol buffer message with two required int32 bounds, an optional reified flag, an
 * optional Variance, repeated nested TypeProto messages and a packed list of int32 type ids. The
 * stream constructor, used by PARSER, reads tagged fields into it. getSerializedSize computes and
 * caches the encoded length, and writeTo needs that call first to emit the packed list's length.
 * The Builder collects values with presence bits, and buildPartial hands them, lists included, to
 * a new message.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ProtoMessage2 extends GeneratedMessage.QueryParams<ProtoMessage2> {
  /**
   * Its fields are filled in the static block at the end; its bitField0 stays zero, so
   * getSerializedSize adds no field bytes for it.
   */
  public static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2(0);

  /**
   * Builds a message straight from the stream; on failure the exception carries the partly read
   * message, as the stream constructor arranges.
   */
  public static final MessageParser PARSER = new MessageParser() {
    @Override
    public final Object parsePartialFrom(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ProtoMessage2(input, extensionRegistry);
    }
  };
  /**
   * Presence bits: 0x1 lowerBound, 0x2 upperBound, 0x4 reified, 0x8 variance; the repeated fields
   * have no bit here.
   */
  public int bitField0;
  /**
   * Byte length of the packed typeIds payload, stored by getSerializedSize and read by writeTo; -1
   * until the size is computed.
   */
  public int memoizedPackedSize;

  // required int32 lowerBound = 1;
  public int lowerBound;

  // required int32 upperBound = 2;
  public int upperBound;

  // optional bool reified = 3;
  public boolean reified;

  // optional .Variance variance = 4;
  public Variance variance;

  // repeated TypeProto types = 5;
  public List<TypeProto> types;

  // repeated int32 typeIds = 6 [packed = true];
  public List<Integer> typeIds;

  /**
   * Three states: -1 not yet checked, 0 known uninitialized, 1 known initialized.
   */
  public byte memoizedIsInitialized;
  /**
   * Cached result of getSerializedSize; -1 means not computed.
   */
  public int memoizedSize;
  public final ByteSequence unknownFields;

  /**
   * Leaves field values unset; DEFAULT_INSTANCE gets them from the static block.
   */
  public ProtoMessage2(int noInit) { this.memoizedPackedSize = -1;
    this.memoizedIsInitialized = -1;
    this.memoizedSize = -1;
    this.unknownFields = ByteSequence.EMPTY; }

  public ProtoMessage2(Builder builder) {
    super(builder);
    this.memoizedPackedSize = -1;
    this.memoizedIsInitialized = -1;
    this.memoizedSize = -1;
    this.unknownFields = builder.unknownFields;
  }

  public ProtoMessage2(
      CodedInput input,
      ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBufferException {
    this.memoizedPackedSize = -1;
    this.memoizedIsInitialized = -1;
    this.memoizedSize = -1;
    // Defaults are set first, so any field absent from the stream reads as 0, false, INV or an
    // empty list.
    lowerBound = 0;
    upperBound = 0;
    reified = false;
    variance = Variance.INV;
    types = Collections.emptyList();
    typeIds = Collections.emptyList();
    int mutableBitField0 = 0;
    ByteSequence.Output unknownFieldsOutput = new ByteSequence.Output();
    CodedOutputStream unknownFieldsCodedOutput =
        CodedOutputStream.j(unknownFieldsOutput, 1);
    try {
      boolean done = false;
      while (!done) {
        // Each tag is field number times 8 plus wire type: 8, 16, 24 and 32 are fields 1 to 4 as
        // varints, 42 is field 5 length-delimited, and 48 and 50 are field 6 unpacked and packed;
        // 0 ends the input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 8: {
            // The presence bit marks the field as sent even when its value equals the default.
            bitField0 |= 0x00000001;
            lowerBound = input.readInt32();
            break;
          }
          case 16: {
            bitField0 |= 0x00000002;
            upperBound = input.readInt32();
            break;
          }
          case 24: {
            bitField0 |= 0x00000004;
            // Any non-zero varint counts as true.
            reified = input.readVarint64() != 0L;
            break;
          }
          case 32: {
            int rawValue = input.readInt32();
            Variance value = Variance.valueOf(rawValue);
            if (value == null) {
              // keep values this version does not know as unknown fields
              unknownFieldsCodedOutput.v(tag);
              unknownFieldsCodedOutput.v(rawValue);
            } else {
              bitField0 |= 0x00000008;
              variance = value;
            }
            break;
          }
          case 42: {
            // The first element swaps the shared empty list for a fresh ArrayList, and bit 0x10 of
            // mutableBitField0 records that so later elements reuse it.
            if (!((mutableBitField0 & 0x00000010) == 0x00000010)) {
              types = new ArrayList<TypeProto>();
              mutableBitField0 |= 0x00000010;
            }
            types.add(input.readMessage(TypeProto.PARSER, extensionRegistry));
            break;
          }
          case 48: {
            if (!((mutableBitField0 & 0x00000020) == 0x00000020)) {
              typeIds = new ArrayList<Integer>();
              mutableBitField0 |= 0x00000020;
            }
            typeIds.add(input.readInt32());
            break;
          }
          // Packed form: a byte length, then values read until that limit; this and tag 48 append
          // to the same list, so mixed encodings merge in stream order.
          case 50: {
            int length = input.readInt32();
            int limit = input.pushLimit(length);
            // A zero-length packed record allocates nothing and leaves typeIds as it was.
            if (!((mutableBitField0 & 0x00000020) == 0x00000020) && input.getBytesUntilLimit() > 0) {
              typeIds = new ArrayList<Integer>();
              mutableBitField0 |= 0x00000020;
            }
            while (input.getBytesUntilLimit() > 0) {
              typeIds.add(input.readInt32());
            }
            // Restores the outer limit so reading continues after the packed bytes.
            input.popLimit(limit);
            break;
          }
          default: {
            // Other tags are kept as unknown fields; a false return ends parsing.
            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly parsed message is attached to the exception, where Builder.mergeFrom reads it
      // back; an IOException is wrapped and tagged the same way below.
      e.a = this;
      throw e;
    } catch (IOException e) {
      InvalidProtocolBufferException wrapped =
          new InvalidProtocolBufferException(e.getMessage());
      wrapped.a = this;
      throw wrapped;
    } finally {
      // Runs on success and failure alike, so the ArrayLists built while parsing end up wrapped as
      // unmodifiable lists.
      if (((mutableBitField0 & 0x00000010) == 0x00000010)) {
        types = Collections.unmodifiableList(types);
      }
      if (((mutableBitField0 & 0x00000020) == 0x00000020)) {
        typeIds = Collections.unmodifiableList(typeIds);
      }
      try {
        unknownFieldsCodedOutput.i();
      } catch (IOException e) {
      } finally {
        // unknownFields is assigned here even if the preceding call on the coded output throws.
        unknownFields = unknownFieldsOutput.toByteSequence();
      }
      makeExtensionsImmutable();
    }
  }

  @Override
  public final ProtoMessage.Builder toBuilder() {
    // Starts from an empty builder and merges this message, so set fields and lists carry over.
    Builder builder = new Builder();
    builder.mergeFromMessage(this);
    return builder;
  }

  @Override
  public final int getSerializedSize() {
    // The first call computes and stores the size; later calls return it without recounting.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, lowerBound);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, upperBound);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      // A bool takes the size of its tag plus one byte of value.
      size += CodedOutputStream
        .h(3) + 1;
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .a(4, variance.getNumber());
    }
    for (int i = 0; i < types.size(); i++) {
      size += CodedOutputStream
        .d(5, types.get(i));
    }
    // Packed typeIds count once for the whole list: one byte for tag 50, a length prefix sized for
    // dataSize, then the element bytes; an empty list adds nothing.
    int dataSize = 0;
    for (int i = 0; i < typeIds.size(); i++) {
      dataSize += CodedOutputStream
        .c(typeIds.get(i));
    }
    size += dataSize;
    if (!typeIds.isEmpty()) {
      size += 1;
      size += CodedOutputStream
          .c(dataSize);
    }
    // writeTo writes this as the packed length, which is why it calls getSerializedSize before
    // writing.
    memoizedPackedSize = dataSize;
    size += extensionsSerializedSize();
    size += unknownFields.size();
    memoizedSize = size;
    return size;
  }

  @Override
  public final ProtoMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final ProtoMessage.Builder newBuilderForType() { return new Builder(); }

  @Override
  public final void writeTo(CodedOutputStream output)
      throws IOException {
    // The returned size is ignored; the call is needed for memoizedPackedSize.
    getSerializedSize();
    GeneratedMessage.QueryParams<ProtoMessage2>.ExtensionWriter extensionWriter =
        new ExtensionWriter();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.m(1, lowerBound);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.m(2, upperBound);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.x(3, 0);
      output.q(reified ? 1 : 0);
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.l(4, variance.getNumber());
    }
    for (int i = 0; i < types.size(); i++) {
      output.o(5, types.get(i));
    }
    // Tag 50 and the length are written once, then every element follows without its own tag.
    if (typeIds.size() > 0) {
      output.v(50);
      output.v(memoizedPackedSize);
    }
    for (int i = 0; i < typeIds.size(); i++) {
      output.n((int)typeIds.get(i));
    }
    // Extensions come after the regular fields, then the unknown fields kept from parsing or
    // merging.
    extensionWriter.writeUntil(1000, output);
    output.r(unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // A cached answer is reused; only the -1 state runs the checks below.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // lowerBound and upperBound are required, so a message missing either is uninitialized, as is
    // one holding any uninitialized nested type.
    if (!((bitField0 & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!((bitField0 & 0x00000002) == 0x00000002)) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < types.size(); i++) {
      if (!types.get(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (!extensionsAreInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  public enum Variance
      implements ProtoInternal.ProtoEnum {
    IN(0, 0),
    OUT(1, 1),
    INV(2, 2),
    ;

    /**
     * Maps a wire number to a constant; any number other than 0, 1 or 2 gives null, which the
     * parser keeps as an unknown field.
     */
    public static Variance valueOf(int value) {
      switch (value) {
        case 0: return IN;
        case 1: return OUT;
        case 2: return INV;
        default: return null;
      }
    }

    @Override
    public final int getNumber() { return value; }

    private static ProtoInternal.ProtoEnumMap<Variance>
        internalValueMap =
          new ProtoInternal.ProtoEnumMap<Variance>() {};

    private final int value;

    private Variance(int index, int value) {
      this.value = value;
    }
  }

  /**
   * Builder bitField0 uses 0x1 to 0x8 for presence like the message, and 0x10 and 0x20 to mark
   * types and typeIds as ArrayLists owned by this builder that may be appended to in place.
   */
  public static final class Builder extends
      GeneratedMessage.ExtendableBuilder
    {
    public int bitField0;

    // required int32 lowerBound = 1;
    public int lowerBound ;

    // required int32 upperBound = 2;
    public int upperBound;

    // optional bool reified = 3;
    public boolean reified ;

    // optional .Variance variance = 4;
    public Variance variance = Variance.INV;

    // repeated TypeProto types = 5;
    public List<TypeProto> types = Collections.emptyList();

    // repeated int32 typeIds = 6 [packed = true];
    public List<Integer> typeIds = Collections.emptyList();

    @Override
    public final Object clone() {
      Builder builder = new Builder();
      // buildPartial freezes this builder's lists and the clone adopts them as shared, so each
      // side copies before its next append.
      builder.mergeFromMessage(buildPartial());
      return builder;
    }


    @Override
    public final ProtoMessage build() {
      ProtoMessage2 result = buildPartial();
      // Rejects a result that isInitialized reports incomplete, such as one without upperBound.
      if (!result.isInitialized()) {
        throw new UninitializedMessageException();
      }
      return result;
    }

    public final ProtoMessage2 buildPartial() {
      ProtoMessage2 result = new ProtoMessage2(this);
      // Only the four presence bits pass to the message; the values are copied whether set or not.
      int from_bitField0_ = bitField0;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      result.lowerBound = lowerBound;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.upperBound = upperBound;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
        to_bitField0_ |= 0x00000004;
      }
      result.reified = reified;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000008;
      }
      result.variance = variance;
      // The list is frozen and the ownership bit cleared, so message and builder share it and a
      // later append to the builder copies it first.
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        types = Collections.unmodifiableList(types);
        bitField0 = (bitField0 & ~0x00000010);
      }
      result.types = types;
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        typeIds = Collections.unmodifiableList(typeIds);
        bitField0 = (bitField0 & ~0x00000020);
      }
      result.typeIds = typeIds;
      result.bitField0 = to_bitField0_;
      return result;
    }

    public final void mergeFromMessage(ProtoMessage2 other) {
      // The default instance is recognised by identity and skipped.
      if (other == ProtoMessage2.DEFAULT_INSTANCE) return;
      // Scalars set in other overwrite this builder's values; unset ones leave them alone.
      if (((other.bitField0 & 0x00000001) == 0x00000001)) {
        bitField0 |= 0x00000001;
        lowerBound = other.lowerBound;
      }
      if (((other.bitField0 & 0x00000002) == 0x00000002)) {
        bitField0 |= 0x00000002;
        upperBound = other.upperBound;
      }
      if (((other.bitField0 & 0x00000004) == 0x00000004)) {
        bitField0 |= 0x00000004;
        reified = other.reified;
      }
      if (((other.bitField0 & 0x00000008) == 0x00000008)) {
        if (other.variance == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000008;
        variance = other.variance;
      }
      // An empty builder list adopts other's list without copying and drops ownership; otherwise a
      // shared list is copied once and other's elements appended, so [A] merged with [B, C] gives
      // [A, B, C].
      if (!other.types.isEmpty()) {
        if (types.isEmpty()) {
          types = other.types;
          bitField0 = (bitField0 & ~0x00000010);
        } else {
          if (!((bitField0 & 0x00000010) == 0x00000010)) {
            types = new ArrayList<TypeProto>(types);
            bitField0 |= 0x00000010;
          }
          types.addAll(other.types);
        }

      }
      if (!other.typeIds.isEmpty()) {
        if (typeIds.isEmpty()) {
          typeIds = other.typeIds;
          bitField0 = (bitField0 & ~0x00000020);
        } else {
          if (!((bitField0 & 0x00000020) == 0x00000020)) {
            typeIds = new ArrayList<Integer>(typeIds);
            bitField0 |= 0x00000020;
          }
          typeIds.addAll(other.typeIds);
        }

      }
      mergeExtensionFields(other);
      // Unknown fields accumulate: this builder's bytes followed by other's.
      unknownFields = unknownFields.concat(other.unknownFields);
    }

    public final void mergeFrom(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidProtocolBufferException {
      // Whatever was parsed is merged even when parsing fails, then the error is rethrown, so
      // fields read before the error stay in the builder.
      ProtoMessage2 parsedMessage = null;
      try {
        parsedMessage = (ProtoMessage2) ProtoMessage2.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ProtoMessage2) e.a;
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFromMessage(parsedMessage);
        }
      }
    }

    @Override
    public final AbstractProtoMessage.Builder mergeFromCodedInput(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidProtocolBufferException {
      mergeFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final GeneratedMessage.Builder cloneBuilder() {
      Builder builder = new Builder();
      builder.mergeFromMessage(buildPartial());
      return builder;
    }

    @Override
    public final GeneratedMessage.Builder mergeFrom(GeneratedMessage message) {
      mergeFromMessage((ProtoMessage2) message);
      return this;
    }

    @Override
    public final ProtoMessage.Builder mergeFromInput(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidProtocolBufferException {
      mergeFrom(input, extensionRegistry);
      return this;
    }
  }

  static {
    // Gives DEFAULT_INSTANCE the same defaults the stream constructor starts from; bitField0 stays
    // zero, so none count as set.
    DEFAULT_INSTANCE.lowerBound = 0;
    DEFAULT_INSTANCE.upperBound = 0;
    DEFAULT_INSTANCE.reified = false;
    DEFAULT_INSTANCE.variance = Variance.INV;
    DEFAULT_INSTANCE.types = Collections.emptyList();
    DEFAULT_INSTANCE.typeIds = Collections.emptyList();
  }
}
