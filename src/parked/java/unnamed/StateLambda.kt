/*
 * A one-argument function whose behaviour is picked by index and which shares a MutableState.
 * Index 0 returns a Boolean test; any other index writes into the state and returns Unit.
 */
package unnamed

import androidx.compose.runtime.MutableState

class StateLambda(
    private val index: Int,
    private val state: MutableState<Any?>
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (index) {
        0 -> {
            val item = value as C13
            // The cast binds before ==, so the result is true whenever the state holds null.
            state.value as Function1<*, *>? == null || item.a != Dj2.f
        }
        1 -> {
            val coordinates = value as qo1
            // Vertical component of the packed offset
            state.value = Float.fromBits((coordinates.M(0L) and 0xffffffffL).toInt())
            Unit
        }
        else -> {
            state.value = value as qo1
            Unit
        }
    }
}
