/*
 * Holds two fixed-size arrays of the same length, for values and for result handlers, with a
 * shared index and coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class SlotBuffer(i: Int, @kotlin.jvm.JvmField val coroutineContext: CoroutineContext) {

    @kotlin.jvm.JvmField
    var index = 0
    /**
     * Both arrays have length i and start filled with nulls.
     */
    @kotlin.jvm.JvmField
    val values: Array<Any?> = arrayOfNulls<Any>(i)
    @kotlin.jvm.JvmField
    val slots: Array<CoroutineResultHandler<Any?>?> = arrayOfNulls<CoroutineResultHandler<Any?>>(i)
}
