/*
 * Encodes an id and a flag as an IdWithFlag request body with the given codec and returns the
 * encoded value.
 */
package unnamed

internal class SerializedBodyWriter(
    val id: String,
    val sslConfigObjectTruststorePath: Boolean,
) : (JsonCodec) -> Any {

    override fun invoke(encoder: JsonCodec): Any {
        val body = RequestBodies.IdWithFlag(id, sslConfigObjectTruststorePath)
        return encoder.encode(RequestBodies.IdWithFlag.serializer(), body)
    }
}
