/*
 * Lambda whose index picks its work: 0 stores the given coordinates' bounds as an IntRect in the
 * target state, and any other index reads two non-null strings from a cursor row and maps them
 * with the target.
 */
package unnamed

class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val index: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (index) {
            0 -> {
                val coordinates = o as PackedOffset
                val c = PullHelper.bounds(coordinates, true)
                // toInt truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
                val intRect = IntRect(c.left.toInt(), c.top.toInt(), c.right.toInt(), c.bottom.toInt())
                (target as MutableState<IntRect>).setValue(intRect)
                return Unit
            }
            else -> {
                val cursor = o as SqlCursor
                // Both columns must be non-null; a null value throws NullPointerException here.
                val string = cursor.getString(0)!!
                val string1 = cursor.getString(1)!!
                return (target as CursorRowMapper).invoke(string, string1)
            }
        }
    }
}
