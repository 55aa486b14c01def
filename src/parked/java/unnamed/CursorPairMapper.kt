package unnamed

/**
 * Maps the first two string columns of a cursor row through [mapper].
 */
class CursorPairMapper<T>(private val mapper: (String, String) -> T) : (QueryCursor) -> T {
    override fun invoke(cursor: QueryCursor): T {
        // Throws NullPointerException when either of the first two columns is null.
        val first = cursor.getString(0)!!
        val second = cursor.getString(1)!!
        return mapper(first, second)
    }
}
