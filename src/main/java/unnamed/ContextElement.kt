/*
 * Coroutine context element that computes a value, stored under one shared Key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContextElement : CoroutineContext.Element {
  fun compute(): Any?

  object Key : CoroutineContext.Key<ContextElement>

  override val key: CoroutineContext.Key<*>
    get() = Key
}
