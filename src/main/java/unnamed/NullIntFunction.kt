/*
 * NullIntFunction is a function object that returns null for every integer index.
 */
package unnamed

object NullIntFunction : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
