/*
 * Describes an integer literal type by its set of candidate types through ScopeKey. It has no
 * parameters and no declaration descriptor, and it is not denotable.
 */
package unnamed

class IntegerLiteralType(val possibleTypes: Set<FrameResult>) :
    ScopeKey {
    override val parameters: List<TypeParameterDescriptor> get() = listOf()
    override val declarationDescriptor: ScopedState? get() = null
    override val isDenotable: Boolean get() = false

    init {
        TypeFactory.createSimpleType(
            ErrorScopes.createErrorScope(ErrorScopeKind.INTEGER_LITERAL_TYPE_SCOPE, true, "unknown integer literal type"),
            TypeAttributeSet.EMPTY,
            this,
            emptyList(),
            false
        )
    }

    val possibleTypesLazy: Lazy<List<FrameResult>> =
        lazy<List<FrameResult>> {
            throw NullPointerException()
        }

    override val supertypes: Collection<FrameResult> get() = possibleTypesLazy.value
    override val builtIns: BuiltIns get() = throw NullPointerException()

    override fun toString(): String {
        // Candidates are joined with commas inside brackets, so types A and B give
        // IntegerLiteralType[A,B].
        val typesList = possibleTypes.joinToString(",", "[", "]") { it.toString() }
        return "IntegerLiteralType$typesList"
    }
}
