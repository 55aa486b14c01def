/*
 * A coroutine context element whose companion object is also its lookup key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class MarkerContextElement : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<MarkerContextElement>
}
