package unnamed

import android.os.AsyncTask
import android.util.Log
import androidx.annotation.NonNull
import com.jakewharton.disklrucache.DiskLruCache
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.sync.RemoteSyncService
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseRelation
import com.parse.ParseUser
import java.io.IOException

/**
 * Task that fetches fresh contents for the My Watchfaces list and replaces the local cache
 * contents with them.
 */
open class MyWatchfacesSyncTask(val service: RemoteSyncService) : AsyncTask<Void?, Void?, Boolean>() {
    override fun doInBackground(vararg params: Void?): Boolean? {
        // The lock is held for the whole sync. The finally block releases it on every exit,
        // including exceptions.
        WatchfaceSyncs.myWatchfacesSync.acquire()
        return try {
            val userId = AccountManager.current().userId
            if (userId == null) {
                Log.w(javaClass.simpleName, "User was null while attempting to fetch " +
                    "the user's My Watchfaces relation; aborting " +
                    "(this is expected for non-logged-in users.")
                WatchfaceSyncs.myWatchfacesSync.release()
                return false
            }
            val watchfaces: MutableList<WatchfaceObject?> = ArrayList<WatchfaceObject?>()

            //Get the user's watchfaces from the server
            try {
                val freshWatchfaces: MutableList<WatchfaceObject?> = ArrayList()
                val user = FetchUserQuery().execute(userId)
                val query: ParseQuery<WatchfaceObject?> = getWatchfacesQuery(user)
                // Fetches only watchfaces whose minimum client version is at most this build's
                // version code.
                query.whereLessThanOrEqualTo("min_client_version", App.appVersionCode)

                //Parse may throw a ClassCastException here; the sync is aborted
                try {
                    // A ClassCastException returns before anything is unpinned, so the
                    // previously pinned list stays in place.
                    freshWatchfaces.addAll(query.find())
                } catch (e: ClassCastException) {
                    Log.e(javaClass.simpleName, "Parse has gone full retard while attempting " +
                        "to sync the user's My Watchfaces list; aborting.", e)
                    return false
                }

                //POST-CONDITION: If this line is reached, then the operation must have succeeded;
                //note that if a ParseException was thrown in the previous block, we will never
                //reach this line.
                watchfaces.addAll(freshWatchfaces)
            } catch (e: ParseException) {
                // Returns before anything is unpinned, so the previously pinned list stays in
                // place.
                Log.w(javaClass.simpleName, "Encountered a ParseException while attempting to " +
                    "get fresh My Watchfaces list data; aborting, list may show stale results.", e)
                WatchfaceSyncs.myWatchfacesSync.release()
                return false
            }

            //Unpin previous local entries
            try {
                // A failure here is only logged. New results are still pinned, possibly alongside
                // old entries.
                ParseObject.unpinAll("MyWatchfaces")
            } catch (e: ParseException) {
                Log.w(javaClass.simpleName, "Encountered a ParseException while attempting to " +
                    "delete old My Watchfaces list data; continuing, list may show copyToDraft results.", e)
            }

            //Pin results from server
            try {
                // By now the old entries are already unpinned, so a failure here may leave the
                // local list empty.
                ParseObject.pinAll("MyWatchfaces", watchfaces)
            } catch (e: ParseException) {
                Log.w(javaClass.simpleName, "Encountered a ParseException while attempting to " +
                    "save new My Watchfaces list data; aborting, list might be empty.", e)
                WatchfaceSyncs.myWatchfacesSync.release()
                return false
            }

            // The watch box ids are kept on the server alone (the my-faces tabs read them from
            // there, WatchboxListViewModel), so no local watch box state is reset here.


            //Clear the cache
            val diskCache: DiskLruCache? = DiskCacheManager(service).diskCache
            // Without a disk cache the clearing step is skipped and the sync still returns true.
            if (diskCache != null) {
                try {
                    // The cache is closed before its directory is deleted. An IOException is
                    // logged and the task still returns true.
                    diskCache.close()
                    diskCache.directory.deleteRecursively()
                } catch (e: IOException) {
                    Log.w(DiskCacheManager::class.java.simpleName, "Encountered an unexpected " +
                        "IOException while attempting to clear the cache; aborting, the cache " +
                        "may contain stale entries.", e)
                }
            }
            true
        } catch (e: Exception) {
            Log.e(MyWatchfacesSyncTask::class.java.simpleName, "Encountered an Exception during " +
                "execution; aborting.", e)
            false
        } finally {
            WatchfaceSyncs.myWatchfacesSync.release()
        }
    }

    companion object {
        /**
         * Get a Query that will return the watchfaces in the given user's watchfaces relation.
         *
         * @param user The user whose watchfaces relation is queried.
         * @return A Query that will retrieve a list of watchface results.
         */
        @JvmStatic
        @NonNull
        fun getWatchfacesQuery(user: ParseUser): ParseQuery<WatchfaceObject?> {
            val relation: ParseRelation<WatchfaceObject?> = user.getRelation("watchfaces")
            val query: ParseQuery<WatchfaceObject?> = relation.query
            //Remove iOS Watchfaces from the query results
            query.whereNotEqualTo("platform_type", "ios")
            //Remove pre-live Watchfaces when the build flavor is a prelive one
            if ("production".lowercase().contains("prelive")) {
                query.whereNotEqualTo("status", "pre-live")
            }
            return query
        }
    }
}
