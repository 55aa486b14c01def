/*
 * Modifier node whose active flag is true only between onAttach and onDetach.
 */
package unnamed

class EnabledFlagNode : Modifier2.ModifierNode() {
    var active: Boolean = false

    override fun onAttach() {
        active = true
    }

    override fun onDetach() {
        active = false
    }

    override fun toString() = "<tail>"
}
