package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import com.parse.ParseException
import com.parse.ParseObject
import java.io.File

/**
 * Removes a watchface from the logged-in user's Favorites list, deletes its cached files
 * and broadcasts the result.
 */
class RemoveFavoriteWatchfaceFunction(context: Context?) : FunctionBase(context) {

    /**
     * Removes the given watchface from the logged in user's favorites list (the "watchfaces" relation).
     *
     * @param caller The watchface that we want to remove
     *
     * @return Whether the object was removed or not.
     */
    override fun execute(caller: Any?): Any? {
        val watchface = caller as Watchface?
        if (watchface == null) {
            // A null caller is reported as not removed, with no broadcast.
            return false
        }

        // Pointer to the watchface, as a Parse object
        val wf: ParseObject?
        if (watchface is WatchfaceObject) {
            wf = watchface
        } else {
            // Non-Parse watchfaces are looked up by id. A null result skips both the relation
            // update and file removal, and both then count as successful.
            wf = WatchfaceFetcher.fetchWatchface(watchface.getId(), false)
        }

        // Will be *true* if we successfully updated the logged in user's relation
        val success1: Boolean
        if (wf != null) {
            // We need to check this stuff while logged in, otherwise it won't work
            if (!FeatureFlags2.isLoggedIn) {
                Log.w(
                        RemoveFavoriteWatchfaceFunction::class.java.simpleName,
                        "User was null while attempting to fetch the user's My Watchfaces relation; aborting (this is " +
                                "expected for non-logged-in users.")
                success1 = false
            } else {
                // Fetch the logged in user's record so that its "watchfaces" relation can be updated
                val user = FetchUserQuery().query(FeatureFlags2.userId)
                val relation = user.getRelation<ParseObject>("watchfaces")
                // The removal only reaches the server once user.save() succeeds below.
                relation.remove(wf)

                // Also remove it locally
                val watchfaceId: String = wf.objectId
                ((WatchBoxModule.watchBoxHandler as BE1<*>).value as WatchBoxActionHandler)
                        .dispatch(WatchBoxActionHandler.Action.RemoveWatchface(watchfaceId))

                // Saving can fail; the relation then stays unchanged
                success1 = try {
                    user.save()
                    true
                } catch (e: ParseException) {
                    Log.w(
                            RemoveFavoriteWatchfaceFunction::class.java.simpleName,
                            "Encountered an issue while attempting to save user's My Watchfaces list; aborting, the list has not been updated.",
                            e)
                    false
                }
            }
        } else {
            success1 = true
        }

        // Will be *true* if we successfully removed all the files related to a watchface
        var success2: Boolean
        val appContext = context
        if (wf != null && appContext != null) {
            val cache = WatchfaceCache.getInstance(appContext)
            val objectId = wf.objectId
            // A null or blank id skips file deletion and counts as failure.
            if (objectId != null && "" != objectId.trim { it <= ' ' }) {
                val cacheContext = cache.context
                val storage = WatchfaceStorage.getInstance(cacheContext)
                val installedStorage = WatchfaceStorage.getInstance(cacheContext)
                // A watchface that is not stored at all counts as removed
                success2 = !(if (installedStorage.getWatchfaceFile(objectId).exists()) true
                        else (installedStorage.listWatchfaceIds(cacheContext, false) as ArrayList<*>).contains(objectId))
                // For example, if the watchface file exists, success2 starts false, and deleting
                // any one existing file below then sets it true; it stays true only if every
                // existing file was deleted.
                var deletedAll = true
                val watchfaceFile = storage.getWatchfaceFile(objectId)
                if (watchfaceFile.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(watchfaceFile).also { deletedAll = deletedAll && it }
                }
                val dataFile = storage.getDataFile(objectId)
                if (dataFile.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(dataFile).also { deletedAll = deletedAll && it }
                }
                val filesDirEntry = File(storage.filesDir, objectId)
                if (filesDirEntry.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(filesDirEntry).also { deletedAll = deletedAll && it }
                }
                val previewFile = storage.getPreviewFile(objectId)
                if (previewFile.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(previewFile).also { deletedAll = deletedAll && it }
                }
                val thumbnailFile = storage.getThumbnailFile(objectId)
                if (thumbnailFile.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(thumbnailFile).also { deletedAll = deletedAll && it }
                }
                val cacheDirEntry = File(storage.cacheDir, objectId)
                if (cacheDirEntry.exists()) {
                    success2 = success2 or WatchfaceCache.deleteFile(cacheDirEntry).also { deletedAll = deletedAll && it }
                }
                success2 = success2 && deletedAll
                // These entries are dropped from the in-memory maps whether or not any deletion
                // succeeded.
                cache.cachedWatchfaces.remove(objectId)
                cache.loadingWatchfaces.remove(objectId)
            } else {
                success2 = false
            }

            // Also remove it locally
            val watchfaceId: String = wf.objectId
            ((WatchBoxModule.watchBoxHandler as BE1<*>).value as WatchBoxActionHandler)
                    .dispatch(WatchBoxActionHandler.Action.RemoveWatchface(watchfaceId))
        } else {
            success2 = true
        }

        // Both steps must succeed. A step skipped because wf was null counts as success.
        val allWasWell = success1 && success2

        // Notify receivers about the status of the update
        if (appContext != null) {
            val intent = Intent("RemoteSyncService.ActionFavoritesWatchfaceRemoved")
            intent.putExtra("WatchfaceID", watchface.getId())
            intent.putExtra("WasUpdateSuccessful", allWasWell)
            // Restricting the broadcast to this package keeps it inside the app.
            intent.setPackage(appContext.packageName)
            appContext.sendBroadcast(intent)

            // Provide stats but only if we were successful
            if (allWasWell) {
                val event = AnalyticsEvent(appContext, "Watchface Removed from Favorites")
                event.addParam("watchfaceId", watchface.getId())
                event.addParam("watchfaceTitle", watchface.getTitle())
                event.addParam("Author Name", watchface.getAuthorName())
                event.addParam("Author ID", watchface.getAuthorId())
                event.send()
            }
        }

        // Return whether everything worked or not.
        return success1 && success2
    }
}
