/*
 * Returns host.openHelper's g1() result, else fallback, which must then be non-null.
 */
package unnamed

class DefaultProvider(val host: SqlDriverImpl, val fallback: iX0?) :
    Function0<Any> {
    override fun invoke(): Any {
        return host.openHelper?.g1() ?: fallback!!
    }
}
