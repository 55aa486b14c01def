package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode
import com.ralvevan.facerrel.ui.fragments.SearchResultsListFragment
import java.util.Locale
import org.json.JSONObject

/**
 * Opens the detail screen of a clicked search result.
 */
class SearchResultItemClickListener(
    @JvmField val fragment: SearchResultsListFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter: ArrayAdapter<WatchfaceItem>?
        synchronized<Unit>(fragment) {
            synchronized<Unit>(fragment) {
                adapter = fragment.listAdapter
            }
        }
        // Without an adapter the click is ignored, and nothing is tracked.
        if (adapter != null) {

            // Get the search query parameter.
            val query: String
            synchronized<Unit>(fragment) { query = fragment.query ?: "" }

            // Get the tag.
            val tag: String
            synchronized<Unit>(fragment) {
                val fragmentTag = fragment.tag
                // A null or empty fragment tag is reported as "query".
                tag = if (fragmentTag.isNullOrEmpty()) {
                    "query"
                } else {
                    fragmentTag
                }
            }

            // Track click of this result.
            // The query is lower-cased with Locale.ROOT and trimmed of spaces and control
            // characters. For example, " Watch " is reported as "watch" together with the raw list
            // position.
            val event = JSONObject()
                .put("query", query.lowercase(Locale.ROOT).trim { it <= ' ' })
                .put("type", tag)
                .put("position", position)
            AnalyticsTracker.getInstance(fragment.context)?.logEvent("search_result_click", event)

            // Create a detail intent.
            val detailIntent = Intent(fragment.activity,
                    WatchfaceDetailActivity::class.java)
            detailIntent.putExtra("WatchfaceID",
                    adapter.getItem(position)!!.getId())
            detailIntent.putExtra("AnalyticsOriginExtra", "Search")

            // Convey the bottom navigation origin and the current mode selected, if any.
            val parentActivity: Activity? = fragment.activity
            // The navigation origin is added only when the host is a BottomNavBarActivity.
            if (parentActivity is BottomNavBarActivity) {
                detailIntent.putExtra("BottomNavBarclickOrigin",
                        parentActivity.getCurrentTag())
            }
            val mode: MyWatchfacesMode?
            synchronized<Unit>(fragment) { mode = fragment.mode }
            // The mode extra is added only when a mode is set, as its toString() text.
            if (mode != null) {
                detailIntent.putExtra("MyWatchfacesModeExtra",
                        mode.toString())
            }

            // Start the activity.
            if (parentActivity != null) {
                // A detached fragment has no activity, so the click is still tracked but no screen
                // opens.
                parentActivity.startActivity(detailIntent)
            }
        }
    }

}
