/*
 * Declares two operations without arguments, show and hide, that implementers provide.
 */
package unnamed

interface Displayable {
    fun show()
    fun hide()
}
