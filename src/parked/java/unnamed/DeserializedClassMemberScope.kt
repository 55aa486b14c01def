/*
 * Member scope for one class. Its two member lists are built lazily through the storage manager,
 * each by a provider that receives this scope. Function lookups filter the FunctionDescriptor list
 * by name, and variable lookups filter the CompletableMarker list by name. Descriptor queries
 * return both lists joined, ignoring both filters, and classifier lookups always return null.
 */
package unnamed

class DeserializedClassMemberScope(
        storageManager: LockStrategy,
        private val containingClass: ClassDeclaration
) : AbstractMemberScope() {
    init {
        val kind = DeclarationKind.CLASS
    }

    private val functions: List<CompletableMarker> by storageManager.createLazyValue(FunctionListProvider(this))

    private val properties: List<FunctionDescriptor> by storageManager.createLazyValue(PropertyListProvider(this))

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> {
        // Matches keep list order, all entries that share the name are kept, and no match gives an
        // empty result.
        val result = ResultList<FunctionDescriptor>()
        for (o in properties) {
            val o1 = o
            if (o1.name == name) {
                result.add(o)
            }
        }
        return result
    }

    override fun getContributedVariables(name: Name, location: ScopeLocation): Collection<CompletableMarker> {
        val result = ResultList<CompletableMarker>()
        for (o in functions) {
            val o1 = o
            if (o1.name == name) {
                result.add(o)
            }
        }
        return result
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean): Collection<DeclarationDescriptor> {
        return functions + properties
    }

    override fun getClassifier(name: Name, location: ScopeLocation): ScopedState? {
        return null
    }
}
