/*
 * execute runs three stages in order. The remote stage updates the user's watchfaces relation. The
 * local stage deletes the files and cache entries for the object id. The report stage broadcasts
 * the combined result to this app's package and, on success, sends an analytics event. When no
 * watchface object is found, both the remote and local stages count as successful. A
 * FavoritesStore removal event is sent by each of those two stages that runs, so one call can send
 * it twice.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import com.parse.ParseException
import com.parse.ParseObject
import java.io.File

// Removes a watchface from the user's favorites relation, deletes its local files and broadcasts the outcome.
class RemoveFavoriteWatchfaceAction(context: Context) : ContextAwareProcessor(context) {
    override fun execute(args: Any?): Boolean {
        // A null argument returns false before any work or broadcast takes place.
        val watchface = args as WatchfaceItem? ?: return false
        // WatchfaceObject items are used directly. Any other item is fetched by id, and that fetch
        // may yield null.
        val watchfaceObject: ParseObject? = if (watchface is WatchfaceObject) watchface
            else ParseCloudFunction.fetch(watchface.getId(), false)

        // This is true when there is no object to sync. Otherwise it is true only if the user is
        // logged in and the save succeeds.
        val remoteSyncPerformed = if (watchfaceObject == null) true else {
            val user = AccountManager.instance
            if (!user.isLoggedIn()) {
                Log.w(
                    RemoveFavoriteWatchfaceAction::class.java.simpleName,
                    "User was null while attempting to fetch the user's My Watchfaces " +
                            "relation; aborting (this is expected for non-logged-in users.",
                )
                false
            } else {
                val fetchedUser: ParseObject = UserFetchQuery().fetch(user.getId())
                // The relation is changed and the store is notified before saving, so the store
                // event is sent even when the save later fails.
                val relation = fetchedUser.getRelation<ParseObject>("watchfaces")
                relation.remove(watchfaceObject)
                ((KoinDependencies.userStore as LazyValue<*>).value as FavoritesStore).send(
                    FavoritesStore.Event.Removed(watchfaceObject.objectId)
                )
                // Only ParseException is caught here. A failed save leaves the relation change
                // unsaved and yields false.
                try {
                    fetchedUser.save()
                    true
                } catch (e: ParseException) {
                    Log.w(
                        RemoveFavoriteWatchfaceAction::class.java.simpleName,
                        "Encountered an issue while attempting to save user's My Watchfaces " +
                            "list; aborting, the list has not been updated.",
                        e
                    )
                    false
                }
            }
        }

        val context: Context? = this.context
        val storageManagerSuccess =
            if (watchfaceObject != null && context != null) {
                val storageManager = StorageManagerFactory.getInstance(context)
                val localId = watchfaceObject.objectId
                // A null or whitespace-only object id deletes nothing and counts as a failure.
                val localFilesRemoved = if (localId == null || "" == localId.trim { it <= ' ' }) {
                    false
                } else {
                    val appContext = storageManager.context
                    val manifest = ManifestManager.getInstance(appContext)
                    val manifest2 = ManifestManager.getInstance(appContext)

                    // Starts true only when neither the folder nor the manifest's id list holds
                    // this id. Each deletion below is OR-ed in, and it stays true only if every
                    // existing file was deleted.
                    var wasUpdateSuccessful = !(
                        manifest2.getCollectionFolder(localId).exists() ||
                        (manifest2.getWatchfaceIds(appContext, false) as ArrayList<*>).contains(localId)
                    )
                    // Example: if the manifest lists the id but no files exist, the result is
                    // false. If the folder deletes but the render file does not,
                    // wasUpdateSuccessful is true, deletedAll is false, and the result is false.
                    var deletedAll = true

                    val collectionFolder: File = manifest.getCollectionFolder(localId)
                    if (collectionFolder.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(collectionFolder).also { deletedAll = deletedAll && it }
                    }

                    val nativeFile: File = manifest.getNativeFile(localId)
                    if (nativeFile.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(nativeFile).also { deletedAll = deletedAll && it }
                    }

                    // Leftovers named by the id are also removed from the native and web cache
                    // directories.
                    val obsoleteNativeCache: File = File(manifest.nativeCacheDir, localId)
                    if (obsoleteNativeCache.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(obsoleteNativeCache).also { deletedAll = deletedAll && it }
                    }

                    val renderFile: File = manifest.getRenderFile(localId)
                    if (renderFile.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(renderFile).also { deletedAll = deletedAll && it }
                    }

                    val webmFile: File = manifest.getWebmFile(localId)
                    if (webmFile.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(webmFile).also { deletedAll = deletedAll && it }
                    }

                    val obsoleteWebCache: File = File(manifest.webCacheDir, localId)
                    if (obsoleteWebCache.exists()) {
                        wasUpdateSuccessful = wasUpdateSuccessful or StorageManagerFactory.deleteFile(obsoleteWebCache).also { deletedAll = deletedAll && it }
                    }

                    // The in-memory caches are cleared whatever the deletion results were.
                    storageManager.watchfaceCache.remove(localId)
                    storageManager.metadataCache.remove(localId)
                    wasUpdateSuccessful && deletedAll
                }
                ((KoinDependencies.userStore as LazyValue<*>).value as FavoritesStore).send(
                    FavoritesStore.Event.Removed(watchfaceObject.objectId)
                )
                localFilesRemoved
            } else {
                // With no object or no context, the local stage counts as successful.
                true
            }

        val wasSyncSuccessful = remoteSyncPerformed && storageManagerSuccess
        // Without a context, neither the broadcast nor the analytics event is sent, but the result
        // is still returned.
        if (context != null) {
            val successIntent = Intent("RemoteSyncService.ActionFavoritesWatchfaceRemoved")
            successIntent.putExtra("WatchfaceID", watchface.getId())
            successIntent.putExtra("WasUpdateSuccessful", wasSyncSuccessful)
            // Setting the package limits delivery to receivers inside this app.
            successIntent.setPackage(context.packageName)
            context.sendBroadcast(successIntent)
            if (wasSyncSuccessful) {
                val event = AnalyticsEvent(context, "Watchface Removed from Favorites")
                event.putProperty("watchfaceId", watchface.getId())
                event.putProperty("watchfaceTitle", watchface.getTitle())
                event.putProperty("Author Name", watchface.getOwnerUsername())
                event.putProperty("Author ID", watchface.getOwnerId())
                event.send()
            }
        }

        // Returns the same combined result that was broadcast.
        return remoteSyncPerformed && wasSyncSuccessful
    }
}
