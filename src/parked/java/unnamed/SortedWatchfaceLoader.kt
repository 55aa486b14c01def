/*
 * Loads up to maxCount watchfaces in the chosen sort order by wrapping a sorted request in XU1 and
 * subscribing it on Yy2.c.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

class SortedWatchfaceLoader(context: FragmentActivity,
                            var sortBy: SortOptions.SortBy,
                            val maxCount: Int): BaseLoader<List<WatchfaceObject>>() {

    override fun load(): PU1<List<WatchfaceObject>> {
        val apiHeader = ApiHeaderHolder()
        return XU1(SortedWatchfaceRequest(apiHeader, sortBy, maxCount)).subscribeOn(Yy2.c)
    }
}
