/*
 * Resumption frame for the store's readData. On resume it saves the result, sets the sign bit of
 * label and calls readData again with this same frame, so the call continues from its stored
 * label.
 */
package unnamed

import java.io.FileInputStream
import java.util.LinkedHashSet

class ReadDataContinuation(
    @JvmField val owner: SingleProcessDataStore<Any?>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var store: SingleProcessDataStore<*>? = null
    @JvmField
    var inputStream: FileInputStream? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val registry: LinkedHashSet<*> = SingleProcessDataStore.i
        return this.owner.readData(this)
    }
}
