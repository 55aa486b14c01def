/*
 * Holds the suspended state of a call to deleteWristSelfieComment: the fields keep the resume
 * value and the step counter. invokeSuspend records the result and calls the API again with itself
 * as the continuation.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

class DeleteCommentContinuation(
    val api: WristSelfieApiImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var state: EventEmitter? = null
    var input: Any? = null
    var label: Int = 0

    @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The OR sets only the top bit and leaves the lower step bits alone; for example, label 1
        // becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return api.deleteWristSelfieComment(null, null, this)
    }
}
