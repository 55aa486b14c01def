/*
 * Converts usage events into Android bundles that carry each event's type and timestamp, and
 * offers a helper that always throws for an invalid applier.
 */
package unnamed

import android.os.Bundle

object EventBundles {

    @JvmStatic
    fun toBundles(eventsDelta: ArrayList<UsageEvent>): ArrayList<Bundle> {
        // There is one bundle per event, in input order, so an empty list yields an empty list.
        val bundleList = ArrayList<Bundle>()
        for (event in eventsDelta) {
            val bundle = Bundle().apply {
                putInt("event_type", event.eventType())
                putLong("event_timestamp", event.timestamp())
            }
            bundleList.add(bundle)
        }
        return bundleList
    }


    @JvmStatic
    fun throwInvalidApplier() {
        throw IllegalStateException("Invalid applier")
    }
}
