@file:JvmName("JsonSerializerHelper")

package unnamed

/**
 * Encodes [value] with [serializer] as a JSON object into [writer].
 */
fun encode(json: JsonFormat, writer: JsonOutput, serializer: ValueSerializer, value: Any?) {
    // The top-level value is always encoded in object mode.
    val mode = EncodeMode.OBJ
    // One slot per EncodeMode lets each mode's encoder be reused within this call.
    val modeReuseCache = arrayOfNulls<ModeEncoder>(EncodeMode.entries.size)
    json.configuration
    val composer = OutputComposer(writer)
    StreamingEncoder(composer, json, mode, modeReuseCache).encodeValue(serializer, value)
}
