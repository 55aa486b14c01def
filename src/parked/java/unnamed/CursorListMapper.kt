/*
 * Collects decoder's output for each row while cursor.next() reports true in b; with no rows it
 * returns an empty list wrapped the same way.
 */
package unnamed

internal class CursorListMapper<T : Any?>(val decoder: WA0<T>) : Function1<wi3, UJ2.c<List<T>>> {
    override operator fun invoke(cursor: wi3): UJ2.c<List<T>> {
        val next = cursor.next()
        val result = ArrayList<T>()
        if (!(next.b as Boolean)) return  UJ2.c(result)
        result.add(decoder.a(cursor))
        while (true) {
            val n = cursor.next()
            if (!(n.b as Boolean)) break
            result.add(decoder.a(cursor))

        }

        return UJ2.c(result)
    }
}
