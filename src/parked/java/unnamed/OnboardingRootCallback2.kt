package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity

internal class OnboardingRootCallback2(
    arity: Int,
    flags: Int,
    ownerClass: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReferenceBase(arity, flags, ownerClass, receiver, name, signature), () -> Unit {
    /**
     * Throws unless the receiver is an OnboardingStepFragment attached to an
     * OnboardingRootActivity.
     */
    override fun invoke() {
        ((receiver as OnboardingStepFragment).activity as OnboardingRootActivity).advanceOnboarding()
    }
}
