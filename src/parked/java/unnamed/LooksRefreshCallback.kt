/*
 * Callback that reads the packed value and launches SwatchUpdateCoroutine on the scope of the
 * receiver held in a, cast to ColorSwatchStateImpl. It returns Unit at once and does not wait for
 * that coroutine.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

internal class LooksRefreshCallback(
    arity: Int, flags: Int, owner: Class<*>,
    receiver: Any?, name: String, signature: String,
) : G4(arity, flags, owner, receiver, name, signature), Function2<PackedValue, Continuation<Unit>, Any?> {
    override fun invoke(value: PackedValue, continuation: Continuation<Unit>): Any? {
        val packed = value.packed
        val state = this.a as ColorSwatchStateImpl
        state.scopeProvider.scope().launch {
            SwatchUpdateCoroutine(state, packed)(this)
        }
        return Unit
    }
}
