/*
 * Exposes a lazy value whose provider always returns null.
 */
package unnamed

object LazyHolder2 {
    val lazyNull = createLazy(Provider)

    private object Provider : () -> Any?
    {
        override fun invoke(): Any? {
            return null
        }
    }
}
