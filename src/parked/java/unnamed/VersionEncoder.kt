/*
 * Acts as a function that serializes a Payload of name, major and minor with the given codec.
 */
package unnamed

class VersionEncoder(
    private val name: String,
    private val major: Int,
    private val minor: Int,
) : (JsonCodec) -> String {
    override fun invoke(encoder: JsonCodec): String =
        encoder.encodeToString(
            VersionEncoding.Payload.serializer(),
            VersionEncoding.Payload(name, major, minor),
        )
}
