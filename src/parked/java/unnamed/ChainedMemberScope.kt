/*
 * Builds one member scope for a collection of types. When several scopes are merged, it filters
 * lookups so that each group of mutually overriding functions, properties or wrapped callables
 * yields only its most specific members. The factory compacts the types' member scopes and wraps
 * only a real composite in ChainedMemberScope. A single scope is returned as is, and an empty list
 * gives the empty scope. Each lookup first collects results from the superclass implementation and
 * then applies the selection.
 */
package unnamed

class ChainedMemberScope(
    @JvmField val wrappedScope: NameScope,
) : ScopeAdapter() {

    object ScopeFactory {

        @JvmStatic
        fun chainScopes(
            message: String,
            types: Collection<KotlinType>,
        ): NameScope {
            val minimizedTypes = ListCompaction.compact(
                types.map { it.memberScope() }
            )

            // message reaches only the composite. For zero or one scope it goes unused, and no
            // filtering wrapper is added because nothing was merged.
            val scope = when (minimizedTypes.size) {
                0 -> NameScope.EmptyNameScope.INSTANCE
                1 -> minimizedTypes[0]
                else ->
                    CompositeMemberScope(
                        message,
                        minimizedTypes.toTypedArray<NameScope>(),
                    )
            }

            return if (minimizedTypes.size > 1) {
                ChainedMemberScope(scope)
            } else {
                scope
            }
        }
    }

    override fun contributedFunctions(
        name: SymbolName,
        location: FunctionLookupSite,
    ): Collection<SimpleFunctionDescriptor> {
        val functions = super.contributedFunctions(name, location)
        return functions.selectMostSpecificInEachOverridableGroup(IdentityOverridableSelector)
    }

    override fun contributedVariables(
        name: SymbolName,
        location: VariableLookupSite,
    ): Collection<PropertyExtension> {
        val properties = super.contributedVariables(name, location)
        return properties.selectMostSpecificInEachOverridableGroup { this }
    }

    override fun contributedDescriptors(
        kindFilter: DeclarationKindFilter,
        nameFilter: (SymbolName) -> Boolean,
    ): Collection<DeclarationDescriptor> {
        val declarations = super.contributedDescriptors(kindFilter, nameFilter)

        // Separate member callables from the rest so they can be selected independently
        val memberCallables = ArrayList<Wrapper>()
        val otherDeclarations = ArrayList<DeclarationDescriptor>()

        // Only Wrapper elements take part in the selection; every other declaration is kept as
        // returned.
        for (element in declarations) {
            if (element is Wrapper) {
                memberCallables.add(element)
            } else {
                otherDeclarations.add(element)
            }
        }

        val selectedCallables = memberCallables.selectMostSpecificInEachOverridableGroup { this }

        // Selected callables come first in the result, followed by the other declarations in their
        // original order.
        return selectedCallables + otherDeclarations
    }

    /**
     * Supplies the wrapped scope as the worker scope that the ScopeAdapter base class declares.
     */
    override fun workerScope(): NameScope = wrappedScope
}
