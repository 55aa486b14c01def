/*
 * Mode 0 returns the third list element cast to Int; any other mode returns the list size, but
 * never less than 1.
 */
package unnamed

import kotlin.jvm.functions.Function0

class ListSizeSupplier(
    val items: List<*>,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> items[2] as Int
            else -> items.size.coerceAtLeast(1)
        }
    }
}
