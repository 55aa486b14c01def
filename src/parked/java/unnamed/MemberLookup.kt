/*
 * Lookup contract for named members: functions, variables and classifiers each have a query for
 * their set of names and a fetch by name.
 */
package unnamed

interface MemberLookup {
    fun getFunctionNames(): Set<Name>
    fun getContributedVariable(name: Name): JavaField?
    fun getVariableNames(): Set<Name>
    fun getClassifierNames(): Set<Name>
    fun getContributedClassifier(name: Name): TypedItem?
    fun getContributedFunctions(name: Name): Collection<ExpandableNode>

    /**
     * A no-op lookup: every name query returns an empty set, the function fetch returns an empty
     * list, and the other fetches return null.
     */
    object EmptyMemberLookup : MemberLookup {
        override fun getFunctionNames() = emptySet<Name>()
        override fun getContributedVariable(name: Name) = null
        override fun getVariableNames() = emptySet<Name>()
        override fun getClassifierNames() = emptySet<Name>()
        override fun getContributedClassifier(name: Name) = null
        override fun getContributedFunctions(name: Name) = emptyList<ExpandableNode>()
    }
}
