/*
 * Builds a class's member list from its own functions plus whatever override resolution emits for
 * callables inherited from its supertypes.
 */
package unnamed

/**
 * Returns the declared functions of the containing class followed by the overrides resolved
 * for the callable members inherited from its supertypes, grouped by name and by kind.
 */
internal class ContainingClassMembersCollector(private val lazyScope: ClassMemberScope) : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        val lazyScope = this.lazyScope
        val containingClassMembers: List<FunctionDescriptor> = lazyScope.computeAllDescriptors()
        // Receives the descriptors FakeOverrideCollector is handed during resolution; the capacity
        // of 3 is only a starting size, and the list grows as needed.
        val descriptors = ArrayList<MemberDescriptor>(3)
        val baseClassTypes: Collection<KotlinTypeBase> = lazyScope.containingClass.typeConstructor.supertypes
        val baseClassMembers = baseClassTypes
            .flatMap { DescriptorScopes.getContributedDescriptors(it.memberScope, null, 3) }
            .filterIsInstance<CallableMemberDescriptor>()
        // Grouping by name and then by function-or-not means each resolveOverrides call sees one
        // name and one kind, for example two inherited foo functions in one call and a foo
        // property in another.
        for ((name, membersWithName) in baseClassMembers.groupBy { it.name }) {
            for ((isFunction, membersOfKind) in membersWithName.groupBy { it is FunctionDescriptor }) {
                val overrideResolver = OverrideResolver.DEFAULT
                // Only functions are matched against the class's own declarations; for any other
                // callable the declared list is empty.
                val declaredWithName: List<FunctionDescriptor> = if (isFunction) {
                    containingClassMembers.filter { it.name == name }
                } else {
                    emptyList()
                }
                overrideResolver.resolveOverrides(
                    name,
                    membersOfKind,
                    declaredWithName,
                    lazyScope.containingClass,
                    FakeOverrideCollector(descriptors, lazyScope),
                )
            }
        }
        // The declared functions come first, followed by the collected descriptors after
        // CollectionUtils.compact.
        return containingClassMembers + CollectionUtils.compact(descriptors)
    }
}
