/*
 * Declares the visibility, message, selection, reset and refresh operations a view exposes.
 */
package unnamed

interface ViewActions {
    fun hide()
    fun show()
    fun showMessage(message: String)
    fun dismiss()
    fun setSelected(tag: String, selected: Boolean)
    fun reset()
    fun refresh()
}
