/*
 * Serializes obj with serializer into writer, through a stream and an encoder that starts in
 * PF3.OBJ mode.
 */
package unnamed

object JsonStreamEncoder {

    @JvmStatic
    fun encodeTo(json: vh1, writer: Ii1, serializer: Wk1, obj: Any?) {
        val mode = PF3.OBJ
        val modeReuseCache = arrayOfNulls<ai1>(PF3.entries.size)
        val format = json.a
        val stream = p30(writer)
        val encoder = PT2(stream, json, mode, modeReuseCache)
        encoder.y(serializer, obj)
    }
}
