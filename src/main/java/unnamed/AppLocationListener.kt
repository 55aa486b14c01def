/*
 * Callback interface that receives a Location each time one is delivered.
 */
package unnamed

import android.location.Location

interface AppLocationListener {
    fun onLocationChanged(location: Location)
}
