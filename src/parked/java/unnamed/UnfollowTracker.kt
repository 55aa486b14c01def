/*
 * Runs an unfollow for the given user id by blocking the calling thread on UnfollowUserTask, then
 * turns the FetchResult into a Boolean. On success it logs a "User Unfollowed" analytics event
 * carrying the id and returns true. An error result returns false and logs nothing. The tracker
 * property resolves an UpdateFollowStatusUseCase on first access, taking it from this instance
 * when it is an oC1 and otherwise from hA1.a.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlin.coroutines.EmptyCoroutineContext
import org.json.JSONException
import org.json.JSONObject

/**
 * A [ParseCloudFunction] that unfollows a user and tracks the unfollow.
 *
 * @property context The context.
 */
internal class UnfollowTracker(private val context: Context) : ParseCloudFunction<Boolean>(), hA1 {

    override fun c(): jz1 = hA1.a.a()

    override fun invoke(input: Any?): Boolean? {
        // A null input returns false before any request is made, and a non-String input throws a
        // ClassCastException.
        val userId = input as String? ?: return false

        // Block until the unfollow request completes.
        val result = CoroutineBuilders.runBlocking(EmptyCoroutineContext, UnfollowUserTask(this, userId, null)) as FetchResult

        val success = when (result) {
            /* A successful result: report the unfollow. */
            is FetchResult.ResultSuccess -> {
                val data = JSONObject()
                val appContext = context.getApplicationContext()
                // A failed put is only logged, so the event is still sent, possibly without the
                // id.
                try {
                    data.put("Facer User ID", userId)
                } catch (e: JSONException) {
                    val tag = AnalyticsEvents::class.java.getSimpleName()
                    val message = "Failed to add property to event due to Exception; ignoring."
                    Log.w(tag, message, e)
                }
                AnalyticsTracker.getInstance(appContext).logEvent("User Unfollowed", data)
                true
            }

            /* An error result. */
            is FetchResult.ResultError -> {
                false
            }
        }
        return success
    }

    val tracker: UpdateFollowStatusUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        if (component is oC1) {
            component.a().b(UpdateFollowStatusUseCase::class, null, null)
        } else {
            hA1.a.a().a.d.b(UpdateFollowStatusUseCase::class, null, null)
        }
    }
}
