/*
 * Holds the suspended state of followUser. On resume it stores the incoming value and calls
 * followUser again with itself as the continuation.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl

@ContinuationMetadata(
    c = "io.facer.kmm.data.datasources.network.UserApiImpl",
    f = "UserApiImpl.kt",
    l = [454, 458, 458, 474],
    m = "followUser"
)
class FollowUserContinuation(
    @JvmField val api: UserApiImpl,
    continuation: BaseContinuation?
) : BaseContinuation(continuation) {

    @JvmField var session: SessionStore? = null

    override fun invokeSuspend(value: Any): Any? {
        result = value
        // flag the resumed call before re-entering followUser
        stateFlags = stateFlags or Int.MIN_VALUE
        // Because this continuation is passed back in, the re-entered call can tell it is resuming
        // rather than starting a new follow.
        return api.followUser(null, null, this)
    }

    @JvmField var savedState: Any? = null
    @JvmField var result: Any? = null
    @JvmField var stateFlags: Int = 0
}
