/*
 * Stateless factory that returns a new DefaultMap each time it is invoked.
 */
package unnamed

object DefaultMapFactory : Function0<Any?> {
    override fun invoke(): Any? {
        return DefaultMap()
    }
}
