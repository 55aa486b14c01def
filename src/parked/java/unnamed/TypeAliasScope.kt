/*
 * Nested scope for expanding a type alias, chaining to its parent and mapping the alias parameters
 * to the given arguments.
 */
package unnamed

class TypeAliasScope(
    val parent: TypeAliasScope?,
    val typeAliasDescriptor: Qc3,
    val arguments: List<Cd3>,
    val substitution: Map<td3, Cd3>,
) {
    object ScopeBuilder {
        /**
         * Pairs parameters with arguments by position. zip stops at the shorter list, so two
         * parameters and one argument give one entry.
         */
        @JvmStatic
        fun create(
            parent: TypeAliasScope?,
            typeAliasDescriptor: Qc3,
            arguments: List<Cd3>,
        ): TypeAliasScope =
            TypeAliasScope(
                parent,
                typeAliasDescriptor,
                arguments,
                typeAliasDescriptor.n().a().map { it.a() }.zip(arguments).toMap(),
            )
    }

    /**
     * Walks up the parent chain and returns true if any scope's descriptor equals the one given.
     */
    fun containsDescriptor(descriptor: Qc3): Boolean {
        val value: Boolean =
            if (typeAliasDescriptor != descriptor) {
                parent != null && parent.containsDescriptor(descriptor)
            } else {
                true
            }
        return value
    }
}
