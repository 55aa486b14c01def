/*
 * Backs a ParseCloudFunction follow hook. It takes a user id, runs the follow request to
 * completion on the calling thread through the injected UpdateFollowStatusUseCase, and on success
 * logs a User Followed analytics event and returns true; an error returns false with nothing
 * logged.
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

class FollowUserUseCase(private val context: Context) : ParseCloudFunction(), KoinComponent {

    /**
     * Resolved by Koin on first use, not at construction.
     */
    private val koinLazy: UpdateFollowStatusUseCase by inject()

    override fun followUser(params: Any?): Boolean {
        // Without a user id there is nothing to follow
        val userId = params as String? ?: return false

        // Blocks the calling thread until the follow request completes
        @Suppress("BlockingMethodInNonBlockingContext")
        val result = runBlocking(EmptyCoroutineContext) {
            koinLazy.followUserResult(userId)
        }

        return when (result) {
            is FetchResult.ResultSuccess -> {
                val analyticsProperties = JSONObject()
                val appContext = context.applicationContext
                // If adding the property fails, a warning is logged and the event is still sent
                // without it.
                try {
                    analyticsProperties.put("Facer User ID", userId)
                } catch (e: JSONException) {
                    Log.w(
                        AnalyticsLogger::class.java.simpleName,
                        "Failed to add property to event due to Exception; ignoring.", e
                    )
                }
                val analytics = AnalyticsTracker.getInstance(appContext)
                analytics.logEvent("User Followed", analyticsProperties)
                true
            }
            is FetchResult.ResultError -> false
        }
    }
}
