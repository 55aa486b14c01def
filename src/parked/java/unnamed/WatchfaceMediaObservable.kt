/*
 * Binds a list view to a watchface's media. create replaces the empty and loading views and
 * installs an adapter whose click listener opens media full screen and logs an analytics event. It
 * then subscribes a list observer and initializes the view last. The click listener and the
 * observer share one URL list, which is sent whole with each full-screen launch.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.ralvevan.facerrel.ui.activities.FullScreenMediaActivity
import org.json.JSONException
import org.json.JSONObject

class WatchfaceMediaObservable : PlayableSource<MediaItem> {
    val watchfaceId: String
    override fun getValue(): dg2<MediaItem> = kg2<MediaItem>(xg(this, 2)).subscribeOn(d13.c)

    constructor(watchfaceID: String, onNextListener: VideoMediaLauncher) {
        this.watchfaceId = watchfaceID
    }

    companion object {

        fun create(context: Context, watchfaceID: String, target: SpinnerRecyclerView, onNextListener: VideoMediaLauncher): WatchfaceMediaObservable {
            target.emptyView = View(context)
            target.loadingView = View(context)
            // The same list instance goes to both the click listener and the observer, so a click
            // sends whatever the list holds at that moment.
            val mediaUrlList = ArrayList<String>()
            target.setItemAdapter(MediaItemAdapter(xZ2(2), MediaClickListener(watchfaceID, mediaUrlList)))
            val mediaDisplayObservable = WatchfaceMediaObservable(watchfaceID, onNextListener)
            mediaDisplayObservable.subscribe(MediaListObserver(target, mediaUrlList, onNextListener))
            target.initialize()
            return mediaDisplayObservable
        }

        class MediaClickListener(watchfaceID: String, val mediaList: ArrayList<String>) : BaseViewHolder2.OnItemClickListener {
            val watchfaceId: String = watchfaceID

            override fun onItemClick(view: View?, context: Context?, data: Any?) {
                // Throws if data is null or not a MediaItem.
                val item = data as MediaItem
                // With a null context nothing is launched and no event is logged.
                if (context != null) {
                    when (item.getMediaType()) {
                        // These types all open the same full-screen activity with the clicked URL
                        // and the whole shared list; any other type skips the launch but is still
                        // logged.
                        MediaItem.MediaItemType.IMAGE, MediaItem.MediaItemType.VIDEO, MediaItem.MediaItemType.UNKNOWN -> {
                            val intent = Intent(context, FullScreenMediaActivity::class.java)
                            intent.putExtra("FullScreenMediaActivity_imageUrlExtra", item.getMediaUrl())
                            intent.putStringArrayListExtra("FullScreenMediaActivity_imageUrlListExtra", mediaList)
                            val watchface = item.getWatchface()
                            // The item's own watchface id wins; the listener's id is only the
                            // fallback.
                            if (watchface != null) {
                                intent.putExtra("WatchfaceID", watchface.objectId)
                            } else {
                                intent.putExtra("WatchfaceID", watchfaceId)
                            }
                            O40.startActivity(context, intent, null)
                        }
                    }
                    // Each property is put in its own try, so one failure is logged and the
                    // remaining properties are still added.
                    val event = JSONObject()
                    val appContext = context.applicationContext
                    try {
                        // The event always records the listener's watchface id, even when the item
                        // has its own watchface.
                        event.put("watchfaceId", watchfaceId)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsUtil::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    val title = item.getWatchface()?.title
                    try {
                        // When the item has no watchface the title is null, and JSONObject.put
                        // with a null value removes the key instead of storing it.
                        event.put("watchfaceTitle", title)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsUtil::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    val mediaId = item.getMediaId()
                    try {
                        event.put("Media ID", mediaId)
                    } catch (e: JSONException) {
                        Log.w(AnalyticsUtil::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
                    }
                    AnalyticsTracker.getInstance(appContext).logEvent("Watchface Media View", event)
                }
            }
        }
    }
}
