/*
 * Override strategy that resolves each fake override's unknown visibility before adding it to
 * results. On any conflict it fails with an error naming the scope's containing class and both
 * members.
 */
package unnamed

class mW0(
    val results: ArrayList<DeclarationDescriptor>,
    val scope: GivenFunctionsMemberScope,
) : NonReportingOverrideStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride, null)
        results.add(fakeOverride)
    }

    override fun conflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {
        error("Conflict in scope of ${scope.containingClass}: $fromSuper vs $fromCurrent")
    }
}
