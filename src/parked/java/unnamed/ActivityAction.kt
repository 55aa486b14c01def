/*
 * A function-reference object that dispatches on id. Id 0 triggers a context-click haptic on an
 * AiCreationActivity window, and id 1 calls performAction on an AiCreationViewModel. Any other id
 * finishes a TokenWalletActivity.
 */
package unnamed

import android.view.HapticFeedbackConstants
import com.ralvevan.facerrel.tokenwallet.TokenWalletActivity
import com.ralvevan.facerrel.ui.activities.AiCreationActivity

class ActivityAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    val id: Int,
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), () -> Unit {

    override fun invoke() {
        // Each branch casts receiver to a different type, so the receiver must match the id or
        // invocation throws ClassCastException.
        when (id) {
            0 -> {
                (receiver as AiCreationActivity).window.decorView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
            }
            1 -> {
                (receiver as AiCreationViewModel).performAction()
            }
            else -> {
                (receiver as TokenWalletActivity).finish()
            }
        }
    }
}
