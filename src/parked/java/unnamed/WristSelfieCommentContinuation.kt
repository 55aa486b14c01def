/*
 * Continuation for newWristSelfieComment. On resume it stores the result, sets label's sign bit
 * and calls the method again, passing nulls and itself.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

class WristSelfieCommentContinuation(val api: WristSelfieApiImpl, completion: ContinuationImpl?): ContinuationImpl(completion) {
    var wristSelfie: Any? = null
    var comment: ChannelSignal? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return api.newWristSelfieComment(null, null, null, null, this)
    }
}
