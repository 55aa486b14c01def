package unnamed

// The mode selects what the function does with the shared state holder.
class StateSetterFunction2(
    val mode: Int,
    val state: StateHolder<Any?>
) : Function1<Any?, Any?> {

    /**
     * Mode 0 requires a Float input and a state holding a (Float) -> Number transform. Any other
     * input type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val input = value as Float
                // The state holds a float transform; apply it to the input.
                @Suppress("UNCHECKED_CAST")
                val transform = state.value as (Float) -> Any?
                return (transform(input) as Number).toFloat()
            }
            1 -> {
                val text = value as String
                state.value = text
                return Unit
            }
            else -> {
                // This cast throws for any non-Boolean input before the state is cleared.
                value as Boolean
                state.value = null
                return Unit
            }
        }
    }
}
