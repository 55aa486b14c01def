/*
 * Closed set of states: only Connected carries a WatchConnection, so a when over them needs no
 * else branch.
 */
package unnamed

/**
 * Connection state of the Garmin Connect integration.
 */
sealed interface GarminConnectionState {
    data class Connected(
        val connection: WatchConnection
    ) : GarminConnectionState

    data object GarminConnectUnavailable : GarminConnectionState
    data object WatchNotConnected : GarminConnectionState
    data object RuntimeNotInstalled : GarminConnectionState

}
