/*
 * Binds each fake override through OverridingUtil with null and then collects it into
 * collectedMembers; any override conflict fails with an IllegalStateException that names the
 * class.
 */
package unnamed

class OverrideConflictCollector(
    val collectedMembers: ArrayList<DeclarationDescriptor>,
    val memberScope: ClassMemberScope
) : WatchStyleSettings() {
    override fun onMemberBound(fakeOverride: CallableDescriptor) {
        OverridingUtil.bind(fakeOverride, null)
        collectedMembers.add(fakeOverride)
    }

    override fun onOverrideBound(fromSuper: CallableDescriptor, fromCurrent: CallableDescriptor) {
        error("Conflict in scope of ${memberScope.containingClass}: $fromSuper vs $fromCurrent")
    }
}
