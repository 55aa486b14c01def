/*
 * Function-reference object that takes no arguments. When invoked, it treats its bound receiver as
 * an OnboardingFragment, gets that fragment's OnboardingRootActivity and returns the result of
 * advanceOnboarding.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import kotlin.jvm.internal.FunctionReference

internal class OnboardingRootCallback2(
    arity: Int,
    flags: Int,
    ownerClass: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : FunctionReference(arity, receiver, ownerClass, name, signature, flags), () -> Any? {
    /**
     * Throws unless the receiver is an OnboardingFragment attached to an
     * OnboardingRootActivity.
     */
    override fun invoke(): Any? {
        return ((receiver as OnboardingFragment).activity as OnboardingRootActivity).advanceOnboarding()
    }
}
