/*
 * Carries the suspended state of UserApiImpl.unifiedLogin: the resume value, a label, and slots
 * for values that persist between resumptions.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl

@DebugMetadata(
    c = "io.facer.kmm.data.datasources.network.UserApiImpl",
    f = "UserApiImpl.kt",
    l = [433, 130, 439, 439, 453],
    m = "unifiedLogin"
)
class UnifiedLoginContinuation(
    val userApi: UserApiImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    var data: Any? = null
    var label: Int = 0

    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var logLevel: LogLevel? = null
    var value: String? = null

    override fun invokeSuspend(result: Any): Any? {
        data = result
        // Only the sign bit is set and the lower bits are kept, so label 3 becomes Int.MIN_VALUE +
        // 3.
        label = label or Int.MIN_VALUE
        // unifiedLogin is re-entered with null for its five other arguments and with this object
        // as its continuation.
        return userApi.unifiedLogin(null, null, null, null, null, this)
    }
}
