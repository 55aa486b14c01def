/*
 * One callback whose behavior depends on kind. Kind 0 stores a string in state, and kind 1 stores
 * bounds computed from node coordinates. Any other kind returns whether state's number exceeds 1.
 * A value of the wrong type throws ClassCastException.
 */
package unnamed

class StateUpdateHandler(
    private val kind: Int,
    private val state: MutableValue<Any?>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                state.value = value as String
                Unit
            }

            1 -> {
                state.value = BooleanStateFactory.boundsOf(value as NodeCoordinates, true)
                Unit
            }

            else -> {
                val event = value as GestureInput
                (state.value as Number).toFloat() > 1f
            }
        }
}
