/*
 * Base for mapping type nodes to type arguments, with overridable hooks for annotations,
 * approximation and captured types that leave their input unchanged by default.
 */
package unnamed

abstract class TypeSubstitution {
    abstract fun substitute(key: TypeNode): TypeArgument?

    open fun filterAnnotations(annotations: AnnotationSet): AnnotationSet = annotations

    open fun approximateType(topLevelType: TypeNode, position: TypePosition): TypeNode = topLevelType

    open val isEmptyDefault: Boolean get() = false

    /**
     * Only the EMPTY instance counts as empty, unless a subclass overrides this check.
     */
    open fun isEmptySubstitution(): Boolean = this === EMPTY

    open fun hasCapturedTypes(): Boolean = false

    fun asTypeSubstitutor(): Substitutor = Substitutor.create(this)

    companion object {
        @JvmField
        val EMPTY: TypeSubstitution = object : TypeSubstitution() {
            override fun substitute(key: TypeNode): TypeArgument? = null

            override fun toString(): String = "Empty TypeSubstitution"
        }
    }
}
