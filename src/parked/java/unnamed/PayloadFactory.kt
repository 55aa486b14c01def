/*
 * Encodes a string as a JSON request body, with the shape chosen by kind: 0 puts it under "jobId"
 * in a map, 1 uses PayloadBody, and any other kind uses the media post body.
 */
package unnamed

class PayloadFactory(
    val value: String,
    val kind: Int
) : (JsonCodec) -> Any {
    override fun invoke(json: JsonCodec): Any =
        when (kind) {
            0 -> json.encodeToString(
                KeyValueMapSerializer(StringSerializer, StringSerializer),
                mapOf("jobId" to value)
            )
            1 -> json.encodeToString(PayloadBody.serializer(), PayloadBody(value))
            else -> json.encodeToString(
                WatchfaceApiImpl.GetWatchfaceMediaPostBody.serializer(),
                WatchfaceApiImpl.GetWatchfaceMediaPostBody(value)
            )
        }
}
