/*
 * Holds a single tag string built by uw1.d.
 */
package unnamed

object UD {
    @JvmField
    val a: String = uw1.d("BatteryNotLowTracker")
}
