/*
 * Declares lookups over declarations: list those passing kind and name filters, or resolve one
 * item by name and location, null if absent.
 */
package unnamed

interface ContentQuerySource {
    fun queryItems(
        kindFilter: DescriptorKindFilter = DescriptorKindFilter.ALL,
        nameFilter: (Name) -> Boolean = NameScope.NameScopeCompanion.ALWAYS_TRUE,
    ): Collection<DeclarationDescriptor>
    fun resolveItem(
        name: Name,
        location: LocationProvider,
    ): ResolvedItem?
}
