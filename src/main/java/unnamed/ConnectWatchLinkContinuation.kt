/*
 * Reconnects to the watch under the data source's mutex. Any existing session is shut down first,
 * then a new wireless ConnectIQ instance is released again unless the result is Connected.
 */
package unnamed

import com.garmin.android.connectiq.ConnectIQ
import kotlinx.coroutines.sync.withLock

suspend fun ConnectIqGarminWatchLinkDataSource.connect(): GarminConnectionState = mutex.withLock {
    session?.let {
        session = null
        shutdown(it.connectIq)
    }
    val connectIq = ConnectIQ.getInstance(context, ConnectIQ.IQConnectType.WIRELESS)!!
    if (!initializeSdk(connectIq)) {
        return@withLock GarminConnectionState.GarminConnectUnavailable
    }
    val device = try {
        connectToWatch(connectIq)
    } catch (throwable: Throwable) {
        // Released before rethrowing so that a failed attempt leaves no SDK instance running.
        shutdown(connectIq)
        throw throwable
    }
    // Anything other than a live connection releases the SDK instance again
    if (device !is GarminConnectionState.Connected) {
        shutdown(connectIq)
    }
    device
}
