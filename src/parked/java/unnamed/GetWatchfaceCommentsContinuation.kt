/*
 * Holds the suspended state for a call to getWatchfaceComments on the API implementation. On
 * resumption it records the result value, marks stateLabel, and re-enters getWatchfaceComments
 * with null and zero arguments, passing itself as the continuation. The fields result, stateLabel,
 * savedStateValue and request are shared with that method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetWatchfaceCommentsContinuation(
    private val `this`: WatchfaceCommentApiImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var stateLabel = 0
    var savedStateValue: Any? = null
    var request: SessionInvalidationDataSource? = null

    @Throws(
        InvalidHttpStatusCodeException::class,
        SessionInvalidException::class,
        UnexpectedApiErrorException::class
    )
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // OR-ing in Int.MIN_VALUE sets the sign bit and keeps the lower bits, so a label of 2
        // becomes Int.MIN_VALUE + 2.
        this.stateLabel = stateLabel or Int.MIN_VALUE
        return this.`this`.getWatchfaceComments(null, 0, 0, this)
    }
}
