/*
 * Exposes one shared callback that takes an Event and does nothing.
 */
package unnamed

object Alignment {
    @JvmField
    val noOpCallback = { _: Event -> Unit }
}
