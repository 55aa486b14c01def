/*
 * Tracks device location through the fused location provider. connect reads the last known
 * location and requests hourly updates on the main looper, and both paths feed onLocationUpdate.
 * onLocationUpdate writes non-null fixes into lastLocationStore, which lastLocationStream
 * publishes with LATEST backpressure. disconnect removes the callback and saves a non-empty cached
 * state as the location watch setting. The store, callback and updatePending flag live in the
 * companion, so every subscription of every provider instance shares them.
 */
package unnamed

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.ralvevan.facerrel.lib.permission.Permission
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [ApiContainer] implementation which requests location updates from the fused location provider
 * every hour and keeps the last received location.
 */
class LocationUpdatesProvider : ApiContainer<LocationApiContext>, DisposableResource {
    /**
     * Handed to each LocationRequestSubscription as its parent; dispose and isDisposed both
     * delegate to it.
     */
    val disposable = DisposableBag()

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.disposed

    inner class LocationRequestSubscription(apiContext: LocationApiContext) :
        AbstractConnection<LocationApiContext>(
            apiContext,
            disposable
        ) {
        private val locationRequest: LocationRequest = LocationRequest.create().apply {
            priority = powerPriority
            interval = updateIntervalMillis
        }

        /**
         * No permission check happens here, and the fused client rejects update requests without a
         * granted location permission such as those in requiredPermissions.
         */
        @SuppressLint("MissingPermission")
        override fun connect() {
            super.connect()
            // The flag is set before requesting, so isConnected reports true and the next
            // disconnect removes the callback.
            updatePending.set(true)
            with(handle.apiContext.environment) {
                LocationServices.getFusedLocationProviderClient(context).apply {
                    lastLocation.addOnSuccessListener(Companion::onLocationUpdate)
                    requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.getMainLooper()
                    )
                }
            }
        }

        override fun disconnect(): Boolean {
            // getAndSet ensures removal and saving happen once per connect; repeated calls go
            // straight to super.disconnect.
            if (updatePending.getAndSet(false)) {
                with(handle.apiContext.environment) {
                    LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(
                        locationCallback
                    )
                }
                lastLocationStore.source.retrieveStateChecked()?.let { cachedState ->
                    val context = handle.apiContext.environment.context
                    // Skipping an empty state keeps it from overwriting a stored location setting.
                    if (!cachedState.isEmpty()) {
                        storeSetting(
                            context,
                            settingValueOf(WatchSettings.location, LocationStateFormat.DEFAULT.encode(cachedState))
                        )
                    }
                }
            }

            return super.disconnect()
        }

        /**
         * The flag is shared through the companion, so it reflects any subscription, not just this
         * one.
         */
        override fun isConnected(): Boolean = updatePending.get()
    }

    companion object {
        val requiredPermissions: List<Permission> =
            listOf(Permission.coarseLocation, Permission.fineLocation)

        /** The priority (as defined in [LocationRequest]) for this connection */
        val powerPriority = 104

        val updateIntervalMillis: Long = TimeUnit.HOURS.toMillis(1)

        val lastLocationStore: MutableStateSource<LocationState> =
            MutableStateSource(LoggingStateSource(LocationState()))
        val lastLocationStream = RefCountStream(
            lastLocationStore.toStream(BackpressureMode.LATEST).publish()
        )

        val lock = Any()

        val updatePending = AtomicBoolean(false)

        /**
         * A single callback instance is shared so removeLocationUpdates can match the one that was
         * registered.
         */
        val locationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val locations = result.locations
                // Only the newest fix in a batch is used; an empty batch passes null, which
                // onLocationUpdate ignores.
                onLocationUpdate(if (locations.size == 0) null else locations[locations.size - 1])
            }

            override fun onLocationAvailability(availability: LocationAvailability) = Unit
        }

        fun onLocationUpdate(location: Location?) {
            if (location != null) {
                lastLocationStore.set(
                    LocationState(
                        location.latitude,
                        location.longitude,
                        location.altitude,
                        location.bearing
                    )
                )
            }
        }
    }
}
