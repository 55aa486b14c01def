/*
 * Converts a UserAppStateValue to and from a three-element structure: a type tag, a key, and a
 * value whose encoding depends on the tag. serialize picks the tag from the value's subtype and
 * writes the elements in index order. deserialize collects elements in whatever order the decoder
 * reports them, then rebuilds the value through a per-key factory table on UserAppStateValue,
 * falling back to a Custom subtype.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object UserStateValueSerializer : KSerializer<UserAppStateValue> {
    /**
     * Indices 0, 1 and 2 stand for type, key and value in both serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("UserStateValue") {
        element<String>("type")
        element<String>("key")
        element<String>("value")
    }

    override fun deserialize(decoder: Decoder): UserAppStateValue {
        var type: String? = null
        var key: String? = null
        var stringValue: String? = null
        var booleanValue: Boolean? = null
        var intValue: Int? = null
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> type = decodeStringElement(descriptor, index)
                    1 -> key = decodeStringElement(descriptor, index)
                    // The tag picks the holder for the value only if type was decoded earlier. If
                    // value comes first, no holder is filled and the later missing-value check
                    // throws.
                    2 -> {
                        // The value element is read according to the type element
                        when (type) {
                            "StringUserStateValue" -> stringValue = decodeStringElement(descriptor, index)
                            "BooleanUserStateValue" -> booleanValue = decodeBooleanElement(descriptor, index)
                            "IntUserStateValue" -> intValue = decodeIntElement(descriptor, index)
                        }
                    }

                    else -> throw SerializationException("Unknown index $index")
                }
            }
        }
        // The key is required for every tag, so this is checked before dispatching on type.
        val stateKey = key ?: throw SerializationException("Missing user state key")
        return when (type) {
            "StringUserStateValue" -> {
                val value = stringValue ?: throw SerializationException("Missing string user state value")
                // If the key has a registered factory, it builds the value. If the lookup or the
                // call yields null, the pair becomes StringValue.Custom(stateKey, value).
                UserAppStateValue.stringValueFactories[stateKey]?.invoke(value)
                    ?: UserAppStateValue.StringValue.Custom(stateKey, value)
            }
            "BooleanUserStateValue" -> {
                // The same lookup-then-Custom fallback as the string case, using the boolean
                // factory table.
                val value = booleanValue ?: throw SerializationException("Missing boolean user state value")
                UserAppStateValue.booleanValueFactories[stateKey]?.invoke(value)
                    ?: UserAppStateValue.BooleanValue.Custom(stateKey, value)
            }
            "IntUserStateValue" -> {
                // The same lookup-then-Custom fallback, using the integer factory table.
                val value = intValue ?: throw SerializationException("Missing integer user state value")
                UserAppStateValue.intValueFactories[stateKey]?.invoke(value)
                    ?: UserAppStateValue.IntValue.Custom(stateKey, value)
            }
            else -> throw SerializationException("Unknown type $type")
        }
    }

    /**
     * Type is always written before value, which the tag-dependent read in deserialize relies on
     * for decoders that return elements in stream order.
     */
    override fun serialize(encoder: Encoder, value: UserAppStateValue) {
        encoder.encodeStructure(descriptor) {
            when (value) {
                is UserAppStateValue.StringValue -> {
                    // These tag strings must match the ones deserialize compares against,
                    // character for character.
                    encodeStringElement(descriptor, 0, "StringUserStateValue")
                    encodeStringElement(descriptor, 1, value.key)
                    encodeStringElement(descriptor, 2, value.value)
                }

                is UserAppStateValue.BooleanValue -> {
                    encodeStringElement(descriptor, 0, "BooleanUserStateValue")
                    encodeStringElement(descriptor, 1, value.key)
                    encodeBooleanElement(descriptor, 2, value.value)
                }

                is UserAppStateValue.IntValue -> {
                    encodeStringElement(descriptor, 0, "IntUserStateValue")
                    encodeStringElement(descriptor, 1, value.key)
                    encodeIntElement(descriptor, 2, value.value)
                }
            }
        }
    }
}
