package unnamed

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.preference.PreferenceManager
import android.util.Log
import com.parse.ParseCloud
import com.parse.ParseUser
import org.json.JSONException
import org.json.JSONObject

/**
 * Resolves a face lock's key (LockManager.handleLock) to a [LockState]: a SHARE key opens once the
 * user has shared, a PUBLISHER key once the signed-in user has a published face with at least
 * min_sync_count syncs; with [notifyResult] the state goes to this app as actionLockAcquired
 * (extraLockAcquired, extraLockAcquiredKeyID), which LockManager stores and hands to its listener.
 */
@Suppress("DEPRECATION")
class LockCheckTask : AsyncTask<LockKey?, Void, LockState>() {
    @JvmField
    var context: Context? = null

    @JvmField
    var notifyResult = false

    private var keyId: String? = null

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg keys: LockKey?): LockState {
        val key = keys.firstOrNull() ?: return LockState.LOCKED
        keyId = key.id
        return resolveLockState(context!!, key)
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(state: LockState) {
        val context = context ?: return
        if (notifyResult) {
            val intent = Intent("actionLockAcquired")
            intent.putExtra("extraLockAcquired", state)
            intent.putExtra("extraLockAcquiredKeyID", keyId)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    private fun resolveLockState(context: Context, key: LockKey): LockState {
        // An app-link key is not opened here.
        if (key.type == "APP_LINK") return LockState.LOCKED
        if (key.type == "SHARE") {
            // SHARE unlocks only once the hasShared preference has been set.
            return if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasShared", false))
                LockState.UNOPENED else LockState.LOCKED
        }
        if (key.type != "PUBLISHER") return LockState.LOCKED
        val minSyncCount = try {
            JSONObject(key.params ?: "").getInt("min_sync_count")
        } catch (e: JSONException) {
            e.printStackTrace()
            return LockState.LOCKED
        }
        // Without a signed-in user the publisher check cannot run.
        val accountId = ParseUser.getCurrentUser()?.objectId ?: return LockState.LOCKED
        val params = hashMapOf<String, Any>("userId" to accountId, "includeDrafts" to false)
        val allFaces: MutableList<Any?>? = try {
            ParseCloud.callFunction<MutableList<Any?>>("getWatchfacesByUser", params)
        } catch (e: Exception) {
            Log.e(LockCheckTask::class.java.simpleName,
                "Encountered an error while attempting to fetch all watchfaces by user [$accountId]; aborting.", e)
            return LockState.LOCKED
        }
        if (allFaces != null) {
            // Faces are dropped when they target iOS, fall below min_sync_count, or are pre-live,
            // unless the viewer owns them on an internal (pre-live content) build.
            val internalBuild = FacerEnvironmentDataSource(context).getEnvironment().preLiveContentEnabled
            val toRemove = ArrayList<Any?>()
            for (face in allFaces) {
                face as WatchfaceObject
                if (face.giveTargetPlatforms()?.contains("ios") == true) toRemove.add(face)
                if ("pre-live" == face.getStatus() && !internalBuild) toRemove.add(face)
                if (face.getSyncCount() < minSyncCount) toRemove.add(face)
            }
            allFaces.removeAll(toRemove)
        }
        // PUBLISHER unlocks only when at least one face survives the filters.
        return if (!allFaces.isNullOrEmpty()) LockState.UNOPENED else LockState.LOCKED
    }
}
