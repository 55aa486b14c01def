/*
 * Represents a captured type constructor built around a type projection, with no parameters, no
 * declaration and no denotable form. Supertypes come from a replaceable computation that runs
 * lazily, on first request. Identity follows the original instance: copies made with an original
 * compare and hash as that original.
 */
package unnamed

class CapturedType2(projection: TypeProjection, supertypesComputation: (() -> List<ChainableBuilder>?)? = null, original: CapturedType2? = null, typeParameter: TypeParameterDescriptor? = null) : TypeConstructorInfo {
    private val projection: TypeProjection
    var supertypesComputation: (() -> List<ChainableBuilder>?)?
    val original: CapturedType2?
    val typeParameter: TypeParameterDescriptor?
    private val supertypesLazy: Lazy<List<ChainableBuilder>?>

    init {
        this.projection = projection
        this.supertypesComputation = supertypesComputation
        this.original = original
        this.typeParameter = typeParameter
        // reads the current computation when first needed, not the one passed in
        this.supertypesLazy = LazyFactory.create(LazyMode.PUBLICATION) { this.supertypesComputation?.invoke() }
    }

    override fun getParameters(): List<TypeParameterDescriptor> = emptyList()

    override fun getProjection() = this.projection

    override fun getDeclarationDescriptor() = null

    override fun isDenotable() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so subclasses are never equal, even when they share an
        // original.
        if (other?.javaClass != CapturedType2::class.java) return false

        val otherType = other as CapturedType2
        // Two instances are equal when both resolve to the same instance, e.g. two copies made
        // from A, or A and a copy of A.
        val thisOriginalOrThis = this.original ?: this
        val otherOriginalOrThis = otherType.original ?: otherType
        return thisOriginalOrThis === otherOriginalOrThis
    }

    /**
     * If there is no computation, or it returns null, the result is an empty list.
     */
    override fun getSupertypes(): Collection<ChainableBuilder> = this.supertypesLazy.value ?: emptyList()

    override fun hashCode(): Int {
        // This matches equals, so copies hash as their original, and an instance without an
        // original falls back to the identity hash.
        return if (this.original != null) this.original.hashCode() else super.hashCode()
    }

    override fun getBuiltIns() = TypeBuiltIns.of(this.projection.type)

    override fun toString() = "CapturedType($projection)"

    class RefinedSupertypes constructor(val owner: CapturedType2, val typeMapper: KotlinTypeRefiner) : LambdaWithArity(0), (() -> List<ChainableBuilder>) {

        /**
         * Produces the owner's supertypes, each passed through withParams with the refiner, or an
         * empty list when the owner has none.
         */
        override fun invoke(): List<ChainableBuilder> {
            val supertypes = this.owner.supertypesLazy.value ?: emptyList()
            return supertypes.map { supertype ->
                supertype.withParams(
                    this.typeMapper
                )
            }
        }
    }
}
