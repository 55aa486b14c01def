/*
 * A coroutine context element that is its own key and carries no data.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object NoopCoroutineElement : CoroutineContext.Element, CoroutineContext.Key<NoopCoroutineElement> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
