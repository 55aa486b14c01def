/*
 * Abstracts location access over a GoogleApiClient: one-shot reading of the last location, plus
 * starting and stopping update delivery to a listener.
 */
package unnamed

import android.location.Location

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest

interface LocationClient {
    /**
     * The result is nullable, so callers must handle having no location.
     */
    fun getLastLocation(googleApiClient: GoogleApiClient): Location?
    fun requestLocationUpdates(googleApiClient: GoogleApiClient, locationRequest: LocationRequest, locationListener: LocationListener)
    fun cancelLocationUpdates(googleApiClient: GoogleApiClient, locationListener: LocationListener)
}
