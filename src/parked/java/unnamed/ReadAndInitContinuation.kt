/*
 * Continuation passed to SingleProcessDataStore.readAndInit, with fields for the store, the
 * current value, input, result, transaction and iterator.
 */
package unnamed

import java.io.Serializable

@DebugMetadata(
    c = "androidx.datastore.core.SingleProcessDataStore",
    f = "SingleProcessDataStore.kt",
    l = [322, 348, 505],
    m = "readAndInit"
)
class ReadAndInitContinuation(
    @JvmField val owner: SingleProcessDataStore<Any>,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var store: SingleProcessDataStore<*>? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var input: Serializable? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var transaction: SingleProcessStore? = null
    @JvmField
    var iterator: Iterator<*>? = null
    @JvmField
    var data: Any? = null
    @JvmField
    var labelBits: Int = 0

    /**
     * On resume, saves the incoming data, sets the highest bit of labelBits while keeping its
     * other bits, and calls owner.readAndInit again with itself.
     */
    override fun invokeSuspend(data: Any): Any? {
        this.data = data
        labelBits = labelBits or Int.MIN_VALUE
        val knownSet: LinkedHashSet<*> = SingleProcessDataStore.i
        return owner.readAndInit(this)
    }
}
