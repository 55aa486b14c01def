/*
 * Holds one boolean state value created as false; update overwrites it.
 */
package unnamed

class ToggleState {
    val state = ComposeStateFactory.createState(false)

    fun update(value: Boolean) {
        state.value = value
    }
}
