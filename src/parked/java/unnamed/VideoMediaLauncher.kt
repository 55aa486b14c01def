/*
 * Opens a full-screen video activity for a watchface media item and then records a view event. A
 * launch needs a non-null M(), a playable video item with a URL, skipAds false, and a URL not
 * flagged in FlaggedContentCache. After starting the activity it sets skipAds, which blocks
 * further launches while it stays true. It then sends a "Watchface Media View" event to
 * AnalyticsClient.
 */
package unnamed

import android.content.Intent
import android.util.Log
import com.ralvevan.facerrel.ui.activities.BrandedFullScreenVideoActivity
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment
import org.json.JSONException
import org.json.JSONObject

class VideoMediaLauncher(val wrappedComponent: WatchfaceDetailFragment) {
    fun launchVideoMedia(t: MediaItem) {
        // If M() gives null, nothing happens at all.
        val localContext = wrappedComponent.M() ?: return

        if (t.type() == MediaItem.MediaType.VIDEO && t.isPlayable && !wrappedComponent.skipAds) {
            t.videoUrl()?.let { videoUrl ->
                // Only launch when the URL is not flagged.
                val flagged = FlaggedContentCache.getInstance(localContext).data.videoFlags.get(videoUrl)
                // Only an explicit true blocks the launch. A missing entry or false lets it go
                // ahead, and the return leaves launchVideoMedia entirely.
                if (flagged == true) {
                    return
                }

                val currentItem = wrappedComponent.currentItem()
                val videoIntent =
                    Intent(localContext, BrandedFullScreenVideoActivity::class.java).apply {
                        putExtra(
                            "FullScreenMediaActivity_videoUrlExtra",
                            t.videoUrl()
                        )
                        // Without a current item the intent carries no watchfaceFullExtra.
                        currentItem?.also { wrapper ->
                            putExtra(
                                "watchfaceFullExtra",
                                WristSelfieComment2(wrapper)
                            )
                        }
                        putExtra(
                            "WatchfaceID",
                            wrappedComponent.watchfaceId
                        )
                    }
                O40.startActivity(localContext, videoIntent, null)

                // This is set only after startActivity, so a blocked or flagged item leaves it
                // false.
                wrappedComponent.skipAds = true

                // Log an Event to notify that this Watchface's media was viewed.
                val properties = JSONObject()
                val applicationContext = localContext.applicationContext
                // The watchface id and title are added only when there is a current item, while
                // the media id is always attempted.
                if (currentItem != null) {
                    val watchface = WristSelfieComment2(currentItem)
                    val watchfaceId = watchface.id
                    // Each put has its own try, so one failed key is logged and skipped, and the
                    // event is still tracked with the remaining properties.
                    try {
                        properties.put("watchfaceId", watchfaceId)
                    } catch (e: JSONException) {
                        Log.w(
                            EventLogger::class.java.simpleName,
                            "Failed to add property to event due to Exception; ignoring.", e
                        )
                    }
                    val title = watchface.title
                    try {
                        properties.put("watchfaceTitle", title)
                    } catch (e: JSONException) {
                        Log.w(
                            EventLogger::class.java.simpleName,
                            "Failed to add property to event due to Exception; ignoring.", e
                        )
                    }
                }
                val mediaId = t.id()
                try {
                    properties.put("Media ID", mediaId)
                } catch (e: JSONException) {
                    Log.w(
                        EventLogger::class.java.simpleName,
                        "Failed to add property to event due to Exception; ignoring.", e
                    )
                }
                // Tracks the event with the application context rather than the fragment's
                // context.
                AnalyticsClient.getInstance(applicationContext).track("Watchface Media View", properties)
            }
        }
    }
}
