/*
 * Runs type equality and subtype checks with the refiner given at construction and a shared
 * default preparator. Each check builds a fresh checker state, unwraps both types to their
 * underlying types and passes them to AbstractTypeChecker, so no state carries over between calls.
 */
package unnamed

/**
 * Provides a way to check subtype and type equality taking into account type-refining
 * @param kotlinTypeRefiner A type-refining object used during type-checking
 */
class TypeCompatibilityChecker(private val kotlinTypeRefiner: KotlinTypeRefiner.Default) : TypeCheckerContext {
    private val typePreparator: KotlinTypePreparator = KotlinTypePreparator.Default
    /**
     * Built once from the same refiner, so getTypeChecker returns a checker that matches what
     * getTypeRefiner reports.
     */
    private val typeChecker: TypeChecker = TypeChecker.createWithTypeRefiner(kotlinTypeRefiner)

    override fun getTypeChecker(): TypeChecker {
        return typeChecker
    }

    override fun getTypeRefiner(): KotlinTypeRefiner {
        return kotlinTypeRefiner
    }

    /**
     * Type equality check considering type-refining
     */
    fun equalTypes(a: AbstractKotlinType, b: AbstractKotlinType): Boolean {
        // Error types are not treated as equal to anything here, unlike in isSubtype.
        val typeCheckerState = TypeCheckerStateFactory.create(
            errorTypeEqualsToAnything = false,
            typeSystemContext = typePreparator,
            kotlinTypeRefiner = kotlinTypeRefiner
        )
        val b1 = a.getUnderlyingType()
        val b2 = b.getUnderlyingType()
        return AbstractTypeChecker.equalTypes(typeCheckerState, b1, b2)
    }

    /**
     * Subtype check considering type-refining
     */
    fun isSubtype(subtype: AbstractKotlinType, supertype: AbstractKotlinType): Boolean {
        // This state differs from the one in equalTypes only in the error-type flag, which is true
        // here.
        val typeCheckerState = TypeCheckerStateFactory.create(
            errorTypeEqualsToAnything = true,
            typeSystemContext = typePreparator,
            kotlinTypeRefiner = kotlinTypeRefiner
        )
        val _subtype = subtype.getUnderlyingType()
        val _supertype = supertype.getUnderlyingType()
        return AbstractTypeChecker.isSubtype(typeCheckerState, _subtype, _supertype)
    }
}
