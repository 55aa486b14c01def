/*
 * Bound function reference whose invoke branches on actionId. Id 0 casts the value read from b_4
 * to AiCreationActivity and requests haptic feedback on its window's decor view. Any other id
 * casts that value to CallbackTarget and runs its callback.
 */
package unnamed

import android.app.Activity
import com.ralvevan.facerrel.ui.activities.AiCreationActivity

/**
 * Bound function reference that runs one of two actions, chosen by [actionId].
 */
class ActivityFeedbackAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val actionId: Int
) : KR0(arity, flags, owner, receiver, name, signature), () -> Unit {

    override fun invoke() {
        val target = b_4
        // The value in b_4 must have the type that matches actionId, or the cast throws
        // ClassCastException.
        when (actionId) {
            0 -> {
                val activity: Activity = target as AiCreationActivity
                activity.window.decorView.performHapticFeedback(6)
            }
            else -> (target as CallbackTarget).runCallback()
        }
    }
}
