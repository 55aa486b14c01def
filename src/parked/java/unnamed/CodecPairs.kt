/*
 * Declares five shared TransformAdapter instances, each built from two conversion functions and
 * exposed as a static field for Java callers.
 */
@file:JvmName("CodecPairs")

package unnamed

@JvmField
internal val firstPair = TransformAdapter(ListSerializingFunction(), ListDeserializer())

@JvmField
internal val secondPair = TransformAdapter(ExtractFieldFunction(), WrapFieldFunction())

@JvmField
internal val thirdPair = TransformAdapter(IntUnwrapperFunction(), IntWrapperFunction())

@JvmField
internal val fourthPair = TransformAdapter(PairToListConverter(), ListToPairConverter())

/**
 * Only this pair passes an argument, 1, to its first function.
 */
@JvmField
internal val fifthPair = TransformAdapter(IntUnboxingMapper(1), IntBoxingMapper())
