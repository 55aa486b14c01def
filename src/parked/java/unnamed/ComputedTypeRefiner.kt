/*
 * Refines a computed type per class id; the nested object returns it unchanged.
 */
package unnamed

interface ComputedTypeRefiner {
    fun refineType(classId: ClassId, computedType: KotlinTypeBase): KotlinTypeBase

    object IdentityTypeRefiner : ComputedTypeRefiner {
        override fun refineType(
            classId: ClassId,
            computedType: KotlinTypeBase,
        ): KotlinTypeBase = computedType
    }
}
