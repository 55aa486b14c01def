/*
 * Singleton function object that takes no arguments and always returns null.
 */
package unnamed

object NullSessionFactory : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
