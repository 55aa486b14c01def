package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

class OnboardingCompleteAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    CallableReference(arity, receiver, owner, name, signature, flags),
    () -> Unit {
    override fun invoke() {
        // Throws if the fragment has no activity or the activity is another type.
        val activity = (receiver as OnboardingFragment).activity
        (activity as OnboardingRootActivity).advanceOnboardingState()
    }
}
