/*
 * Clears both the primary and the secondary value of the screen state when visibility holds false.
 */
package unnamed

class LooksDetailResetAction(val state: ScreenState<*>, val visibility: ValueState) {

    fun run() {
        if (!(visibility.value as Boolean)) {
            state.primary.value = null
            state.secondary.value = null
        }
    }
}
