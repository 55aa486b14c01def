/*
 * Acts as one function object with two behaviours chosen by variant. Variant 0 turns a Boolean
 * into an onboarding preference flag update. Any other variant adds two onboarding items to a list
 * scope.
 */
package unnamed

class OnboardingScreenAction(val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                // A non-Boolean argument throws ClassCastException here, as does a wrong scope
                // type below.
                val booleanValue = p1 as Boolean
                return PreferenceUpdate.Value.Flag("didShowOnboardingPremiumUpsell", booleanValue)
            }
            else -> {
                val scope = p1 as ListContentScope
                ListContentScope.addItem(scope, null, OnboardingListItems.firstItem, 3)
                ListContentScope.addItem(scope, null, OnboardingListItems.secondItem, 3)
                return Unit
            }
        }
    }
}
