/*
 * Clears the pending watchbox delete confirmation by setting the held state to null.
 */
package unnamed

class WatchboxStateResetJob(val stateHolder: MutableValueState<WatchboxDeleteConfirmation?>) {

    suspend fun run() {
        stateHolder.value = null
    }
}
