/*
 * Writes the incoming value into state, cast to Boolean when type is 1 and to String for every
 * other type; a value of the wrong type throws ClassCastException.
 */
package unnamed

class StateSetter(
    val type : Int,
    val state: MutableValueState<Any?>
) : Function1<Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (this.type) {
            0 -> {
                state.value = value as String
            }
            1 -> {
                val value = value as Boolean
                state.value = value
            }
            else -> {
                state.value = value as String
            }
        }
    }
}
