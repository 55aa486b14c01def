/*
 * Suspension state for a device ping call. Its fields keep values across suspension points, and
 * invokeSuspend resumes the owner's devicePing with this object as the continuation.
 */
package unnamed

import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

@DebugInfo(
    className = "io.facer.kmm.data.datasources.network.PingApiImpl",
    sourceFile = "PingApiImpl.kt",
    lineNumbers = [26, 75, 75, 91],
    methodName = "devicePing",
)
class DevicePingContinuation : SuspendContinuation {

    @JvmField
    val owner: PingApiImpl

    @JvmField
    var request: Any? = null

    @JvmField
    var response: SessionStore? = null

    @JvmField
    var body: Any? = null

    @JvmField
    var label: Int = 0

    constructor(
        owner: PingApiImpl,
        completion: SuspendContinuation?
    ) : super(completion) {
        this.owner = owner
    }

    /**
     * The three listed exceptions can propagate out of this call from devicePing.
     */
    @Throws(
        InvalidHttpStatusCodeException::class,
        SessionInvalidException::class,
        UnexpectedApiErrorException::class,
    )
    override fun invokeSuspend(result: Any): Any? {
        this.body = result
        // Setting the top bit marks the label while keeping its low bits. devicePing then receives
        // this same object and a null request, and whatever it returns is passed back unchanged.
        label = label or Int.MIN_VALUE

        return owner.devicePing(
            request = null,
            continuation = this,
        )
    }
}
