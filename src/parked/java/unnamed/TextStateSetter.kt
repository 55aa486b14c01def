/*
 * Writes each received string into the held mutable state, replacing its previous value.
 */
package unnamed

class TextStateSetter(
    val state: MutableState2<String>
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        state.value = it
    }
}
