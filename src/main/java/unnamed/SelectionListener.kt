/*
 * Declares a callback that reports per-position enablement and receives checked-state changes.
 */
package unnamed

interface SelectionListener {
    fun isEnabledAt(position: Int): Boolean
    fun setChecked(b: Boolean)
}
