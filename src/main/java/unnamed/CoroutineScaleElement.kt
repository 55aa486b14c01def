/*
 * Defines a coroutine context element that supplies a scale value. Every implementation registers
 * under the single shared Key.instance, so context lookups find it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineScaleElement : kotlin.coroutines.CoroutineContext.Element {
    fun getScale(): Float
    override val key: CoroutineContext.Key<*>
        get() = Key.instance

    class Key: CoroutineContext.Key<CoroutineScaleElement> {
        companion object {
            @JvmField
            val instance = Key()
        }
    }
}
