/*
 * Wraps a given coroutine context as a CoroutineScope so code can launch in it; toString shows
 * that context inside CoroutineScope(...).
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ContextCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    override fun toString(): String {
        val builder = StringBuilder("CoroutineScope(coroutineContext=")
        builder.append(coroutineContext)
        builder.append(')')
        return builder.toString()
    }
}
