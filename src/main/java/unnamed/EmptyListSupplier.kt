/*
 * Returns an empty read-only list on every call, acting as a no-argument list supplier.
 */
package unnamed

object EmptyListSupplier : Function0<List<*>> {

    override fun invoke(): List<Any?> {
        return listOf<Any>()
    }

}
