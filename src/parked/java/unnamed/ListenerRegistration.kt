/*
 * Disposing removes the held listener from the state's listeners, undoing its registration.
 */
package unnamed

class ListenerRegistration(
    private val state: MutableState2,
    private val listener: MutableState2,
) : Disposable {

    override fun dispose() {
        state.listeners.remove(listener)
    }
}
