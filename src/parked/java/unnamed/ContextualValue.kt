/*
 * Immutable holder pairing a Flow2 with a CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ContextualValue<T>(@JvmField val flow: Flow2<T>, @JvmField val context: CoroutineContext)
