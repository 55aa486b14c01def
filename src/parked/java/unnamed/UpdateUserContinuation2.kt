package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds one suspended updateUser call's state: label marks the resume point and result carries the
 * value it resumes with.
 */
internal class UpdateUserContinuation2(val repository: UserApiImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedRequest: Any? = null
    var savedUser: ChannelSignal? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells updateUser to resume from the stored label instead of starting over
        this.label = this.label or Int.MIN_VALUE
        return repository.updateUser(null, null, null, this)
    }
}
