/*
 * A pz2 subclass whose M returns false for any Throwable.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class pW2<T>(
    completion: B80<T>,
    context: CoroutineContext
) : pz2<T>(completion, context) {
    override fun M(e: Throwable): Boolean = false
}
