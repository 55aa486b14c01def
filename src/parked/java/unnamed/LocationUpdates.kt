/*
 * Declares a location subscriber registry with suspending start and stop and a last-location
 * lookup.
 */
package unnamed

import android.location.Location

interface LocationUpdates: SubscriberRegistry {
    override val hasSubscribers: Boolean
    suspend fun start(): Boolean
    suspend fun stop(): Unit
    fun getLastLocation(): Location?
    override fun subscribe(subscriber: Any)
    override fun unsubscribe(subscriber: Any)
}
