/*
 * A one-argument function that writes each string it receives into the state.
 */
package unnamed

class SetStringStateAction(val state: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        state.value = p0
    }
}
