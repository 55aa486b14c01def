/*
 * Runs as an AsyncTask. doInBackground calls the cloud function for the top charts off the main
 * thread and builds a section from the free list, then one from the premium list. onPostExecute
 * then installs a new CollectionAdapter in the activity on the main thread. Each parsed face is
 * also appended to the shared [faces] list.
 */
package helpers

import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import adapters.CollectionAdapter
import com.parse.ParseCloud
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.model.FacerPickerWatchface
import com.ralvevan.facerrel.ui.activity.TrendingCollectionActivity
import sync.SyncSettings
import unnamed.WatchfaceObject

/**
 * Fetches the trending faces (the server's top charts: the most synced this week, free ones then
 * premium ones) into [faces] and shows them in the activity's collection, one section each.
 */
@Suppress("DEPRECATION")
class TrendingFacesLoader(
    private val activity: TrendingCollectionActivity,
    private val faces: MutableList<FacerPickerWatchface>,
) : AsyncTask<Void, Void, List<CollectionAdapter.CollectionSection>>() {

    override fun doInBackground(vararg params: Void?): List<CollectionAdapter.CollectionSection> = try {
        val charts = ParseCloud.callFunction<Map<String, Any?>>("getTopCharts", emptyMap<String, Any>())
        // A missing or non-map "watchfaces" entry reads as empty, so both sections end up empty
        // and are dropped.
        val lists = charts["watchfaces"] as? Map<*, *> ?: emptyMap<String, Any?>()
        listOf("free" to R.string.collection_section_trending, "premium" to R.string.collection_section_trending_premium)
            .map { (key, title) ->
                val section = (lists[key] as? List<*>).orEmpty().filterIsInstance<WatchfaceObject>().map {
                    // filterIsInstance above skips any entry that isn't a WatchfaceObject, and
                    // each kept face gets the normal sync mode.
                    FacerPickerWatchface(it.objectId, it.getTitle(), it.isPremium(), it.preview?.url, null, SyncSettings.SyncMode.NORMAL)
                }
                // Faces are appended on the background thread, before the empty-section filter, in
                // free-then-premium order.
                faces.addAll(section)
                CollectionAdapter.CollectionSection(activity.getString(title), section)
            }
            .filter { it.faces.isNotEmpty() }
    } catch (e: Exception) {
        Log.w(TrendingFacesLoader::class.java.simpleName, "Could not load the trending faces.", e)
        // Any failure of the call yields no sections, so the progress bar is hidden over an empty
        // collection.
        emptyList()
    }

    override fun onPostExecute(sections: List<CollectionAdapter.CollectionSection>) {
        // The activity may be destroyed while the call runs; in that case its views are left
        // untouched.
        if (activity.isDestroyed) return
        activity.progressBar.visibility = View.GONE
        activity.adapter = CollectionAdapter(activity, sections)
        activity.recyclerView.adapter = activity.adapter
    }
}
