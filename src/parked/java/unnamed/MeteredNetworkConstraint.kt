/*
 * Applies to work whose required network type is UNMETERED, or TEMPORARILY_UNMETERED on Android R
 * and later. isCompatible returns false only when the network is connected and unmetered.
 */
package unnamed

import android.os.Build

class MeteredNetworkConstraint(
    tracker: WorkConstraintTracker,
) : WorkConstraintController<NetworkConnectionState>(
        tracker,
    ) {
    override fun isCompatible(value: NetworkConnectionState) = !value.isConnected || value.isMetered

    override fun matchesWorkSpec(workSpec: WorkSpecification): Boolean {
        return workSpec.constraints.requiredNetworkType == RequiredNetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && workSpec.constraints.requiredNetworkType == RequiredNetworkType.TEMPORARILY_UNMETERED)
    }
}
