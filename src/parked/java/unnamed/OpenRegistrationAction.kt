/*
 * Function reference that starts AuthenticationActivity in register mode from its bound
 * AuthPromptFragment receiver.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.AuthenticationActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class OpenRegistrationAction(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String,
        signature: String,
        flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Unit> {

    override fun invoke() {

        val that = receiver as AuthPromptFragment

        // requireContext throws if the fragment is not attached, so invoke only while attached.
        that.startActivity(AuthenticationActivity.IntentFactory.createIntent(
                that.requireContext(),
                AuthenticationMode.REGISTER
        ))
    }
}
