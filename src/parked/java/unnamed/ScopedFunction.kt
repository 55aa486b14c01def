/*
 * Kind 0 tests that the value is not a ParagraphStyle, and any other kind calls the value with
 * "UserList" and returns Unit.
 */
package unnamed

class ScopedFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (value as KeyHolder.TextStyleSource?) !is ParagraphStyle
            else -> {
                @Suppress("UNCHECKED_CAST")
                val emit = value as (String) -> Any?
                emit("UserList")
                return Unit
            }
        }
    }
}
