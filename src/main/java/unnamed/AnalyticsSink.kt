package unnamed

import android.content.Context
import org.json.JSONObject

/** Logs the app's analytics events through the analytics facade. */
class AnalyticsSink(private val context: Context) {
    operator fun invoke(event: TrackedEvent) {
        AnalyticsTracker.getInstance(context).logEvent(event.name, JSONObject(event.params))
    }

    /** Logs an event that names itself by its url, with its headers as the parameters (e.g. a screen view). */
    fun track(event: RequestInfo) {
        AnalyticsTracker.getInstance(context).logEvent(event.url(), event.headers()?.let { JSONObject(it) })
    }
}

/** An analytics event: its name and parameters. */
open class TrackedEvent(val name: String, val params: Map<String, String>) {
    /** The phone's debug mode was turned on with the day's passphrase. */
    object DebugModeEnabled : TrackedEvent("debug_mode_enabled", emptyMap())
}

/** A face's sync to the watch started. */
class SyncStartedEvent(watchfaceId: String) : TrackedEvent("sync_started", mapOf("watchface_id" to watchfaceId))

/** A face's sync was handed to a link (the watch maker's store or app). */
class SyncLinkOpenedEvent(url: String, source: String) :
    TrackedEvent("sync_link_opened", mapOf("url" to url, "source" to source))

/** A face's sync failed. */
class SyncFailedEvent(watchfaceId: String, reason: String) :
    TrackedEvent("sync_failed", mapOf("watchface_id" to watchfaceId, "reason" to reason))
