/*
 * Presents several NameScope instances as one. Name sets are unions of the names in every inner
 * scope, lookups concatenate the results of each scope in array order, and classifier resolution
 * returns the first non-fallback match. The factory flattens nested composites and drops the empty
 * scope, so the chain stays one level deep and zero or one remaining scope is not wrapped.
 */
package unnamed

/**
 * Scope that chains several [NameScope]s and merges their results in order.
 */
class CompositeMemberScope(
    val debugName: String,
    val scopes: Array<NameScope>
) : NameScope {

    /**
     * Build composites through create rather than the constructor so nesting is flattened; e.g.
     * inputs [Empty, A, Composite(B, C)] yield Composite(A, B, C).
     */
    object CompositeScopeFactory {
        fun create(debugName: String, scopes: Iterable<NameScope>): NameScope {
            val nonEmptyInnerScopes = CompactList<NameScope>()
            for (scope in scopes) {
                if (scope === NameScope.EmptyNameScope) continue
                if (scope is CompositeMemberScope) {
                    nonEmptyInnerScopes.addAll(scope.scopes)
                } else {
                    nonEmptyInnerScopes.add(scope)
                }

            }
            // Zero survivors give the shared empty scope, and a single survivor is returned
            // unwrapped, so debugName is dropped in that case.
            return when (nonEmptyInnerScopes.size) {
                0 -> NameScope.EmptyNameScope
                1 -> nonEmptyInnerScopes.single()
                else -> CompositeMemberScope(debugName, nonEmptyInnerScopes.toTypedArray())
            }
        }
    }

    /**
     * Union of the names from every inner scope; a name found in several scopes appears once.
     */
    override fun getVariableNames(): Set<Name> =
        scopes.fold(mutableSetOf<Name>()) { names, scope -> names.addAll(scope.getVariableNames()); names }

    override fun getContributedVariables(
        name: Name,
        location: EventLocation
    ): Collection<*> =
        flatMergeScopes { scope -> scope.getContributedVariables(name, location) }

    override fun getFunctionNames(): Set<Name> =
        scopes.fold(mutableSetOf<Name>()) { names, scope -> names.addAll(scope.getFunctionNames()); names }

    override fun getContributedFunctions(
        name: Name,
        location: LocationProvider
    ): Collection<DrExtension> =
        flatMergeScopes { scope -> scope.getContributedFunctions(name, location) }

    override fun queryItems(
        kindFilter: KindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<ScopeDeclaration> =
        flatMergeScopes { scope -> scope.queryItems(kindFilter, nameFilter) }

    override fun resolveItem(
        name: Name,
        location: LocationProvider
    ): ScopeClassifier? {
        // Holds only the first fallback class seen, returned only if no scope yields a
        // non-fallback result.
        var circularItem: ScopeClass? = null
        for (scope in scopes) {
            // A non-fallback class or any other classifier ends the search at once, so earlier
            // scopes take precedence over later ones.
            when (val item = scope.resolveItem(name, location)) {
                null -> {}
                is ScopeClass -> if (item.isFallback()) circularItem = circularItem ?: item else return item
                else -> return item
            }
        }
        return circularItem
    }

    override fun getClassifierNames(): Set<Name>? =
        ScopeNames.collectClassifierNames(scopes.asIterable())

    override fun toString(): String =
        debugName

    // No scopes give an empty list, one scope its own result, several scopes their concatenation.
    private inline fun <T> flatMergeScopes(
        selector: (NameScope) -> Collection<T>
    ): Collection<T> =
        when (scopes.size) {
            0 -> emptyList()
            1 -> selector(scopes[0])
            else -> {
                // result starts null and concat folds in the collection from each scope; if it is
                // still null after the loop, an empty set is returned.
                var result: Collection<T>? = null
                for (scope in scopes) {
                    result = ScopeCollections.concat(result, selector(scope))
                }
                result ?: emptySet()
            }
        }
}
