/*
 * A MutableState that forwards every read and write to the wrapped state and also carries a
 * coroutine context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext

class ContextualMutableState<T>(
    val state: MutableState<T>,
    override val coroutineContext: CoroutineContext,
) : ContextualState<T>, MutableState<T> by state
