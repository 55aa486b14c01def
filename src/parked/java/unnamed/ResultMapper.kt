/*
 * Variant 0 binds argument as the first string parameter of an ArgumentSink. Otherwise it reads a
 * row's string and long columns and passes them to a RowMapper.
 */
package unnamed

import kotlin.jvm.functions.Function1

class ResultMapper(
    val argument: Any,
    val variant: Int
) : Function1<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any): Any? {
        return when (variant) {
            0 -> {
                (param as ArgumentSink).bindString(0, (argument as String))
                Unit
            }
            else -> {
                val cursor = param as Cursor2
                // Throws if column 0 is null.
                val chunkId = cursor.getString(0)!!
                val entityId = cursor.getLong(1)
                (argument as RowMapper).invoke(chunkId, entityId)
            }
        }
    }
}
