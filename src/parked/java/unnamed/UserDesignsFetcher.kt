package unnamed

import android.content.Context
import android.util.Log
import androidx.annotation.NonNull
import com.ralvevan.facerrel.App
import com.parse.ParseCloud
import java.util.concurrent.atomic.AtomicInteger

class UserDesignsFetcher(@NonNull context: Context) :
    ContextAwareProcessor<String?, List<WatchfaceItem>?>(context, null, null) {
    val requestCounter = AtomicInteger(0)
    var offlineOnly = false

    /**
     * Runs blocking Parse Cloud calls, so call it off the main thread. Returns null for a missing
     * userId; a failure of the first request propagates.
     */
    override fun process(userId: String?): List<WatchfaceItem>? {
        if (!StringChecks.isPresent(userId)) {
            return null
        }

        // see if we can load cached local user creations
        val currentUserId: String? = AccountManager.instance.currentUserId()
        var locallySavedDesigns: List<WatchfaceItem>? = null
        // Cached designs are used only when the requested user is the signed-in user.
        if (currentUserId != null && currentUserId == userId) {
            locallySavedDesigns = LocalDesignsLoader(context, null, null).load(null) as List<WatchfaceItem>?
        }

        // fall back to an empty local design list
        if (locallySavedDesigns == null) {
            locallySavedDesigns = ArrayList()
        }

        // bail fast for offline requests on non-active users
        if (offlineOnly && currentUserId != userId) {
            return ArrayList()
        }

        // set up the server-side getWatchfacesByUser request parameters
        val cloudRequestParams: HashMap<String, Any?> = hashMapOf("userId" to userId)
        cloudRequestParams["includeDrafts"] = true
        // Page size; the 1000 checks below must match it, since a shorter page marks the end.
        cloudRequestParams["limit"] = 1000
        cloudRequestParams["version"] = App.version

        // execute the request to get the first batch of designs
        val parseWatchfaces = ParseCloud.callFunction<List<WatchfaceItem>>(
            "getWatchfacesByUser",
            cloudRequestParams
        )

        // copy the list into a new mutable list that collects every fetched page
        val designs: MutableList<WatchfaceItem> = ArrayList(parseWatchfaces)

        // initialize a tracker for locally known designs that have not been found on the server yet
        val mismatchedState: MutableSet<String?> = HashSet()

        // initially populate mismatchedState with all locally known designs.
        for (item in locallySavedDesigns) {
            if (StringChecks.isPresent(item.getId())) {
                mismatchedState.add(item.getId())
            }
        }

        // remove the designs from the mismatched list as they're checked off from the server list.
        for (item in parseWatchfaces) {
            mismatchedState.remove(item.getId())
        }
        // E.g. pages of 1000, 1000 and 300 send skip 1000, then 2000, then stop.
        var skip = parseWatchfaces.size

        // whether every page of the user's designs has been fetched
        var fetchedAllPages = parseWatchfaces.size < 1000

        // keep paging until all cached designs are found on the server or a short page is returned
        while (!fetchedAllPages && !mismatchedState.isEmpty()) {
            cloudRequestParams["skip"] = skip
            val moreDesigns: List<WatchfaceItem>
            try {
                moreDesigns = ParseCloud.callFunction<List<WatchfaceItem>>(
                    "getWatchfacesByUser",
                    cloudRequestParams
                )
            } catch (ex: Exception) {
                Log.w("FetchUserDesigns", "Could not finish reconciling cached designs")
                // fetchedAllPages stays false, so unmatched cached designs are kept rather than
                // dropped.
                break
            }
            designs.addAll(moreDesigns)
            for (item in moreDesigns) {
                mismatchedState.remove(item.getId())
            }
            skip += moreDesigns.size
            if (moreDesigns.size < 1000) {
                fetchedAllPages = true
            }
        }

        // key the fetched designs by their id
        val parseKeyedDesignMap: Map<String?, WatchfaceItem> = designs.associateBy { it.getId() }

        // replace cached designs with their server versions; once every page is known,
        // drop cached designs that are gone from the server
        val mergedDesigns: MutableList<WatchfaceItem> = ArrayList()
        for (item in locallySavedDesigns) {
            var displayedItem: WatchfaceItem? = item
            // Cached designs without an id are always kept.
            if (StringChecks.isPresent(item.getId())) {
                if (parseKeyedDesignMap.containsKey(item.getId())) {
                    displayedItem = parseKeyedDesignMap[item.getId()]
                } else if (fetchedAllPages) {
                    displayedItem = null
                }
            }
            if (displayedItem != null) {
                mergedDesigns.add(displayedItem)
            }
        }

        // remove duplicates by id, with the first server page following the merged local designs
        val newFilteredSet: MutableSet<String?> = HashSet()
        val deDuplicatedList: MutableList<WatchfaceItem> = ArrayList()
        // Designs from later pages reach the result only by replacing a cached design.
        for (design in mergedDesigns + parseWatchfaces) {
            // A null id is kept once; any further designs with a null id are dropped.
            if (newFilteredSet.add(design.getId())) {
                deDuplicatedList.add(design)
            }
        }

        // keep one design per id, skipping unlockable designs and those not made for a non-iOS platform
        val backdrop: MutableList<WatchfaceItem> = ArrayList()
        idloop@for (avs in deDuplicatedList) {
            val id: String? = avs.getId()
            if (!backdrop.isEmpty() && id != null && "" != id.trim { it <= ' ' }) {
                for (s in backdrop) {
                    if (s.getId() == id) {

                        //id is already in the result, next.
                        continue@idloop
                    }
                }
            }
            if ("unlockable" != avs.getStatus()) {
                // Designs with null or empty platforms are dropped; only the first platform is
                // checked, case-sensitively.
                if (avs.getPlatforms() != null && avs.getPlatforms()!!.isNotEmpty()) {
                    val pl = avs.getPlatforms()!![0]
                    if ((pl != null) && pl != "ios") {
                        backdrop.add(avs)
                    }
                }
            }
        }

        return backdrop
    }
}
