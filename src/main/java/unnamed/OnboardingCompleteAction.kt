/*
 * A function reference that, when invoked, advances onboarding on the activity hosting the
 * receiver fragment.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import kotlin.jvm.internal.FunctionReference

class OnboardingCompleteAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReference(arity, receiver, owner, name, signature, flags),
    () -> Any? {
    override fun invoke(): Any? {
        // Either cast throws if the receiver or its activity has another type, or if the activity
        // is null.
        val activity = (receiver as OnboardingFragment).activity
        return (activity as OnboardingRootActivity).advanceOnboarding()
    }
}
