/*
 * Resumes a suspended WatchConnectionDataSourceImpl.processPongMessage call: invokeSuspend stores
 * the result, sets the sign bit of label while keeping its lower bits, and calls back with a null
 * message and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessPongMessageContinuation(
    private val outerDataSource: WatchConnectionDataSourceImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var dataSource: WatchConnectionDataSourceImpl? = null
    var handler: WatchMessage.PongMessage? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.outerDataSource.processPongMessage(null, this)
    }
}
