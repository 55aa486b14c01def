/*
 * Simplifies types by unwrapping the members of intersection types. approximateIntersectionType
 * first tries a not-null wrapper, then intersectTypes, and otherwise returns withFlag(false).
 * intersectTypes recurses into each wrapped member and builds a new intersection only when some
 * member was wrapped. withAbbreviation attaches an abbreviation unless AbbreviationRules keeps the
 * type plain.
 */
package unnamed

import kotlin.collections.h

fun Request3.approximateIntersectionType(flag: Boolean): Request3 {
    val notNullType = NotNullWrapperType.Factory.create(this, flag)
    if (notNullType != null) {
        return notNullType
    }
    val intersection = intersectTypes()
    if (intersection != null) {
        return intersection
    }
    return withFlag(false)
}

fun Request3.intersectTypes(): KotlinTypeBase? {
    // Any type whose constructor is not an intersection yields null.
    val typeConstructor = getTypeConstructor() as? IntersectionConstructor ?: return null
    val types = typeConstructor.types
    val arrayList = ArrayList<FrameResult>(h(types))
    var wasModifiedInApproximation = false
    for (type in types) {
        var approximated: FrameResult
        if (TypeChecks.isWrapped(type)) {
            // Recursion passes false, so nested members are approximated the same way.
            approximated = type.getUnderlyingType().approximateIntersectionType(false)
            wasModifiedInApproximation = true
        } else {
            approximated = type
        }
        arrayList.add(approximated)
    }
    var newConstructor: IntersectionConstructor? = null
    if (wasModifiedInApproximation) {
        typeConstructor.alternateType?.let {
            // The alternate type is unwrapped the same way, and a null alternate stays null.
            if (TypeChecks.isWrapped(it)) it.getUnderlyingType().approximateIntersectionType(false) else it
        }.let {
            // LinkedHashSet keeps member order but merges members that became equal: members A and
            // wrapped A both end up as A, leaving one entry.
            IntersectionConstructor(LinkedHashSet(arrayList)).apply {
              alternateType = it
            }
        }.also { newConstructor = it }
    }
    // With no wrapped member this is null, so the caller falls through to withFlag(false).
    return newConstructor?.createType()
}

fun KotlinTypeBase.withAbbreviation(abbreviatedType: KotlinTypeBase): KotlinTypeBase = when {
    AbbreviationRules.keepsUnabbreviated(this) -> this
    else -> AbbreviatedKotlinType(this, abbreviatedType)
}
