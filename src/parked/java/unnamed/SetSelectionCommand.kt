/*
 * Clamps start and end into the range 0 to buffer.a.a() and passes them to buffer.h in ascending
 * order.
 */
package unnamed

data class SetSelectionCommand(val start: Int, val end: Int) : Ts0 {
    override fun a(buffer: pt0) {
        val d1 = start.coerceIn(0, buffer.a.a())
        val d2 = end.coerceIn(0, buffer.a.a())

        // Reversed input such as (7, 2) becomes h(2, 7).
        if (d1 < d2) {
            buffer.h(d1, d2)
        } else {
            buffer.h(d2, d1)
        }
    }
}
