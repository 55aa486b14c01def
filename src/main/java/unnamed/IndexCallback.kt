/*
 * Selected-position callback; the getter returns -1 unless an implementation overrides it.
 */
package unnamed

interface IndexCallback {
    fun setSelectedIndex(i: Int)
    fun getSelectedIndex(): Int = -1
}
