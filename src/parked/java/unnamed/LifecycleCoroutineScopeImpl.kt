/*
 * Coroutine scope bound to a zt1 lifecycle. Its context goes to Ue0.h at construction if the
 * lifecycle is already DESTROYED, and from s when a later event finds the state at or below
 * DESTROYED.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class LifecycleCoroutineScopeImpl(
    val lifecycle: zt1,
    override val coroutineContext: CoroutineContext
) : It1(), Mt1 {

    init {
        if (lifecycle.b() == zt1.b.DESTROYED) {
            Ue0.h(coroutineContext, null)
        }
    }

    override fun a(): zt1 = lifecycle

    // Stops observing and cancels the context once the lifecycle is destroyed.
    override fun s(source: St1, event: zt1.a) {
        val lifecycle = this.lifecycle
        if (lifecycle.b().compareTo(zt1.b.DESTROYED) <= 0) {
            lifecycle.d(this)
            Ue0.h(coroutineContext, null)
        }
    }
}
