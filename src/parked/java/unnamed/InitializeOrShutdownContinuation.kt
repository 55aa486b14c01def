/*
 * Holds the locals of a suspended initializeOrShutdown call between suspension points and calls
 * that function again with itself when resumed.
 */
package unnamed

import com.garmin.android.connectiq.ConnectIQ

/**
 * Keeps the suspended state of [ConnectIqGarminWatchLinkDataSource.initializeOrShutdown]
 * and re-enters it when resumed.
 */
class InitializeOrShutdownContinuation(
    @JvmField val dataSource: ConnectIqGarminWatchLinkDataSource,
    completion: C80?
) : C80(completion) {
    @JvmField
    var savedDataSource: ConnectIqGarminWatchLinkDataSource? = null

    @JvmField
    var connectIQ: ConnectIQ? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // ORs in the sign bit and keeps the low bits, so label 1 becomes -2147483647, before this
        // object is handed back to initializeOrShutdown.
        this.label = this.label or Int.MIN_VALUE
        return ConnectIqGarminWatchLinkDataSource.initializeOrShutdown(dataSource, null, this)
    }
}
