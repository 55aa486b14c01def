/*
 * Runs an unfollow through the injected use case, blocking the calling thread until it returns,
 * and reports whether it succeeded. A null user id returns false without calling the use case. On
 * success it tracks a "User Unfollowed" analytics event carrying the user id; a failure returns
 * false and tracks nothing.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Cloud function that unfollows a user and tracks the "User Unfollowed" event on success.
 */
class UnfollowUserHandler(private val context: Context) : ParseCloudFunction<String?, Boolean>(), KoinComponent {

    private val analytics: FollowStatusUseCase by inject()

    override fun execute(userIdToUnfollow: String?): Boolean {
        if (userIdToUnfollow == null) {
            return false
        }
        var success = false
        when (val followResult = runBlocking(EmptyCoroutineContext) { analytics(userIdToUnfollow) }) {
            is FetchResult.Success -> {
                val eventProperties = JSONObject()
                // The analytics instance is obtained from the application context, not from the
                // context passed in.
                val appContext = context.applicationContext
                // A JSON error only drops the property; the event is still tracked without it.
                try {
                    eventProperties.put("Facer User ID", userIdToUnfollow)
                } catch (e: JSONException) {
                    Log.w(LogTags::class.java.simpleName, "Failed to add property to event due to Exception; ignoring.", e)
                }
                Analytics2.getInstance(appContext)
                    .track("User Unfollowed", eventProperties)

                success = true
            }
            is FetchResult.Failure -> {
                // no op
            }
        }
        return success
    }
}
