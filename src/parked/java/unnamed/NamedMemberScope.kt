/*
 * Describes a scope that lists function, variable and classifier names and looks up the members
 * contributed under a name; EmptyMemberScope returns empty name sets.
 */
package unnamed

import kotlin.collections.emptySet

public interface NamedMemberScope : FeedRepository {

    public fun getFunctionNames(): Set<Name>

    public fun getContributedFunctions(name: Name, location: LookupLocation): Collection<*>

    public fun getVariableNames(): Set<Name>

    public fun getContributedVariables(name: Name, location: ScopeLocation): Collection<ContributedVariable>

    /**
     * Nullable, unlike the other name lists.
     */
    public fun getClassifierNames(): Set<Name>?

    public companion object {

        // A name filter that accepts every name.
        public val ALWAYS_TRUE: (Name) -> Boolean = { true }
    }

    public object EmptyMemberScope : AbstractMemberScope() {

        override fun getFunctionNames(): Set<Name> = emptySet()

        override fun getVariableNames(): Set<Name> = emptySet()

        override fun getClassifierNames(): Set<Name> = emptySet()
    }
}
