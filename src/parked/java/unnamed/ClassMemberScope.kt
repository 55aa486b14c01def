/*
 * Answers a class's member lookups from one cached list of descriptors that subclasses compute.
 * Function and variable lookups filter that list by kind and by exact name. The general query
 * returns either the whole list or nothing.
 */
package unnamed

/**
 * Member scope of a class whose descriptors are computed once and cached by the storage manager.
 */
abstract class ClassMemberScope(
    storageManager: LockStrategy,
    @JvmField val containingClass: ContainingClass
) : AbstractMemberScope() {

    // all descriptors of the class in one list, computed lazily
    private val allDescriptors: List<Descriptor> by storageManager.createLazy { computeAllDescriptors() }

    abstract fun computeAllDescriptors(): List<MemberDescriptor>

    /**
     * Builds a new list on each call and does not use the location argument; when no descriptor
     * matches, the list is empty.
     */
    final override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> {
        val result = SmallList<FunctionDescriptor>()
        for (descriptor in allDescriptors) {
            if (descriptor is FunctionDescriptor && descriptor.name == name) {
                result.add(descriptor)
            }
        }
        return result
    }

    final override fun getContributedVariables(name: Name, location: ScopeLocation): Collection<VariableDescriptor> {
        val result = SmallList<VariableDescriptor>()
        for (descriptor in allDescriptors) {
            if (descriptor is VariableDescriptor && descriptor.name == name) {
                result.add(descriptor)
            }
        }
        return result
    }

    final override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<Descriptor> {
        // Ignores nameFilter and returns every descriptor, unfiltered by kind, whenever kindFilter
        // accepts callables.
        if (!kindFilter.accepts(DescriptorKindFilter.Companion.CALLABLES_MASK)) return emptyList()
        return allDescriptors
    }
}
