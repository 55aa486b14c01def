/*
 * Function reference bound to a LocationTracker.LastLocationUpdater receiver; each location it
 * receives is passed to storeLocation along with that receiver, which is cast on every call.
 */
package unnamed

import android.location.Location

/**
 * Handler that receives locations and forwards them.
 */
class LocationUpdateHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundFunctionReference(arity, receiver, owner, name, signature, flags), Function1<Location, Unit> {

    override fun invoke(location: Location) {
        LocationTracker.LastLocationUpdater.storeLocation(this.receiver as LocationTracker.LastLocationUpdater, location)
    }
}
