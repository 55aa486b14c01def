package unnamed

/**
 * Uses the two strings in one of two ways: kind 0 binds them to the first two statement
 * parameters, any other kind encodes them as a [RequestBody.Entry].
 */
class SqlBinderOrEncoder(
    val first: String,
    val second: String,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                // A receiver that doesn't match the kind throws ClassCastException.
                val statement = receiver as BoundStatement
                statement.bindString(0, first)
                statement.bindString(1, second)
                // This branch yields Unit; only the encoding branch returns a value, the JSON
                // string.
                return Unit
            }
            else -> {
                val json = receiver as JsonFormat
                val entry = RequestBody.Entry(first, second)
                return json.encodeToString(RequestBody.Entry.serializer(), entry)
            }
        }
    }
}
