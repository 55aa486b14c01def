/*
 * Obtains a device location through the Google Play services fused location API and hands each
 * result to one wrapped LocationListener. A call to connect builds a balanced-power request and
 * starts a Connection, which checks location settings, opens a GoogleApiClient and looks up the
 * last known location. Once connected it looks up the last known location again and asks for
 * updates, forwards the first update, then disconnects itself. The Connection is the returned
 * Disposable, so the caller can also end it early. The same listener may therefore receive several
 * locations per connection.
 */
package com.ralvevan.facerrel.lib.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

import com.ralvevan.facerrel.lib.utils.KotlinUtil

import io.reactivex.disposables.Disposable

/**
 * Holds the listener that every Connection it creates reports to; it also implements
 * LocationListener itself and passes any location it is given straight on to that listener.
 */
class FusedLocationConnectionFactory(private val locationListener: LocationListener) : LocationListener {

    /**
     * Establishes [GoogleApiClient] connection.
     *
     * @param context           The desired context.
     * @return                  A [Connection] instance representing the connection.
     */
    fun connect(context: Context): Disposable {
        val locationRequest: LocationRequest = buildLocationRequest()

        // Every call builds a new Connection with its own GoogleApiClient, so repeated calls open
        // independent connections that each need disposing or finishing on their own.
        return Connection.connect(context, locationRequest, locationListener)
    }

    private fun buildLocationRequest(): LocationRequest {
        val request = LocationRequest.create()
        // Balanced power accuracy favours battery over precision, and the same request is used for
        // both the settings check and the update request.
        request.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        return request
    }

    /**
     * Passes the location through unchanged, with no filtering or caching here.
     */
    override fun onLocationChanged(location: Location) {
        locationListener.onLocationChanged(location)
    }

    /**
     * Manages google location api connection lifecycle.  Responsible for connecting,
     * disconnecting and returning location update callback.
     */
    internal class Connection private constructor(context: Context,
                                                  private val locationRequest: LocationRequest,
                                                  val locationListener: LocationListener) :
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener,
            Disposable {

        /**
         * Becomes true only after disconnect returns normally, never on the failure path.
         */
        private var isDisposed = false

        /**
         * Built on first access, which happens in configureLocationRequestSettings before connect
         * is called; this Connection is registered for both the connection and the failure
         * callbacks.
         */
        private val apiClient: GoogleApiClient by lazy {
            GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build()
        }

        override fun isDisposed(): Boolean {
            return isDisposed
        }

        override fun dispose() {
            // If disconnect throws, the error is logged and isDisposed stays false, so a later
            // dispose call can try again.
            try {
                apiClient.disconnect()
                isDisposed = true
                Log.d(Connection::class.java.simpleName, "Google Location API Connection was Disposed!.")
            } catch (t: Throwable) {
                Log.w(Connection::class.java.simpleName, "Encountered an Exception while attempting to disconnect from GoogleApiClient; ignoring dispose request.", t)
            }
        }

        override fun onConnected(extras: Bundle?) {
            // The cached fix is delivered before live updates are requested, so the listener may
            // get a stale location first.
            checkLastKnownLocation()

            try {
                // Forwards the first update, then closes the connection.
                val locationUpdateWrapper = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        KotlinUtil.safeCallback(this@Connection.locationListener) {
                            this@Connection.locationListener.onLocationChanged(location)
                        }
                        // Disconnecting after the first update makes each connection one-shot; any
                        // further updates end with the client.
                        this@Connection.dispose()
                    }
                }

                // Needs location permission at runtime; a SecurityException is only logged,
                // leaving the listener with whatever last-known location was found.
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationUpdateWrapper)
            } catch (e: SecurityException) {
                Log.w(FusedLocationConnectionFactory::class.java.simpleName, "Encountered an Exception during post-connection initialization.", e)
            } catch (e: Exception) {
                Log.w(FusedLocationConnectionFactory::class.java.simpleName, "Encountered an Exception during post-connection initialization.", e)
            }
        }

        override fun onConnectionSuspended(i: Int) {
            Log.d(FusedLocationConnectionFactory::class.java.simpleName, "Location API Connection was suspended by the OS.")
        }

        override fun onConnectionFailed(result: ConnectionResult) {
            Log.w(FusedLocationConnectionFactory::class.java.simpleName, "Location API Connection failed; result message was [${result.errorMessage}]")
            // Even without a connection, it still tries the last known location so the listener
            // has a chance to get a value.
            checkLastKnownLocation()
        }

        fun checkLastKnownLocation() {
            try {
                // Returns null when no fix is cached, in which case nothing is delivered.
                val location: Location? = LocationServices.FusedLocationApi.getLastLocation(apiClient)

                if (location != null) {
                    locationListener.onLocationChanged(location)
                }
            } catch (se: SecurityException) {
                Log.w(FusedLocationConnectionFactory::class.java.simpleName, "Encountered an Exception while checking last known location.", se)
            }
        }

        fun configureLocationRequestSettings() {
            val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
            // The outcome is only logged in the callback below; no setting is changed and the
            // request goes ahead either way.
            val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi.checkLocationSettings((apiClient), builder.build())

            result.setResultCallback { settingsResult ->
                val status: Status = settingsResult.status
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> {
                        Log.d(FusedLocationConnectionFactory::class.java.simpleName, "No configuration changes were required for Location Request.")
                    }
                    // A resolvable problem is reported in the log but no resolution is started.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        Log.d(FusedLocationConnectionFactory::class.java.simpleName, "Resolvable configuration changes were needed for Location Request; but we couldn't apply them! (Try to fix this.)")
                    } catch (e: Throwable) {
                        Log.w(FusedLocationConnectionFactory::class.java.simpleName, "", e)
                    }
                    else -> {
                        Log.w(FusedLocationConnectionFactory::class.java.simpleName, "Location Request configuration is invalid, and unresolvable.")
                    }
                }
            }
        }

        companion object {
            @JvmStatic
            fun connect(context: Context,
                        locationRequest: LocationRequest,
                        locationListener: LocationListener): Connection {
                val receiver = Connection(context, locationRequest, locationListener)
                // The settings check runs first and forces the lazy client to be built; connect is
                // asynchronous, so onConnected or onConnectionFailed arrives later.
                receiver.configureLocationRequestSettings()
                receiver.apiClient.connect()
                // This lookup runs before the connection callbacks, so a cached fix can reach the
                // listener here and again in onConnected.
                receiver.checkLastKnownLocation()
                return receiver
            }
        }
    }
}
