package unnamed

import android.location.Location

/**
 * No-op implementation of [LocationSource].
 * Use this where location services should be disabled.
 */
class NullLocationSource : LocationSource {
    /**
     * Reports that updates never start. Handlers passed to subscribe are never stored or called.
     */
    override suspend fun start(): Boolean = false
    override suspend fun stop() {}
    override val hasSubscribers: Boolean
        get() = false
    override val lastLocation: Location?
        get() = null
    override fun subscribe(handler: LocationListener2) {}
    override fun unsubscribe(handler: LocationListener2) {}
}
