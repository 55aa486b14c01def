/*
 * Contract for components that can be shown, hidden, enabled or disabled.
 */
package unnamed

interface Visibility {
    fun show()
    fun hide()
    fun setEnabled(enabled: Boolean)
}
