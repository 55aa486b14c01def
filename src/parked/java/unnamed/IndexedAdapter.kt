/*
 * Wraps a target as a one-argument function: kind 0 maps an Int through an IndexMapper, and any
 * other kind binds a Row's fields.
 */
package unnamed

class IndexedAdapter(private val target: Any?, private val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as IndexMapper).map(p1 as Int)
        else -> {
            val statement = p1 as ArgumentSink
            val (first, second, third) = target as Row
            statement.bindString(0, first)
            statement.bindString(1, second)
            statement.bindLong(third, 2)
            Unit
        }
    }
}
