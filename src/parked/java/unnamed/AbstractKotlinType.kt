/*
 * Base for type objects whose equality and hashing are fixed here and built from abstract
 * accessors that subclasses supply. equals first requires matching nullability, then defers to
 * StrictTypeEquality on the underlying types. hashCode mixes the type constructor, the arguments
 * and the nullability, and caches the result in cachedHashCode. getAnnotations derives annotations
 * from the declaration descriptor through AnnotationAttributes.
 */
package unnamed

abstract class AbstractKotlinType : HasAnnotations, FrameRequest {
    abstract fun getArguments(): List<TypeProjection>

    final override fun getAnnotations(): Annotations {
        return AnnotationAttributes.annotationsOf(getDeclarationDescriptor())
    }

    abstract fun getDeclarationDescriptor(): ScopeRegistry

    abstract fun getBuiltIns(): NamedMemberScope

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbstractKotlinType

    abstract fun getUnderlyingType(): Request3

    abstract fun getTypeConstructor(): ScopeKey

    abstract fun isMarkedNullable(): Boolean

    // 0 means the hash code has not been computed yet
    var cachedHashCode: Int = 0

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Types that differ only in nullability are never equal, and objects that are not an
        // AbstractKotlinType are rejected before the strict comparison.
        if (!(other is AbstractKotlinType && (isMarkedNullable() == other.isMarkedNullable()))) {
            return false
        }
        return StrictTypeEquality.strictEqualTypes(SimpleTypeContext, getUnderlyingType(), other.getUnderlyingType())
    }

    final override fun hashCode(): Int {
        return when {
            cachedHashCode != 0 -> {
                cachedHashCode
            }
            else -> {
                // Error types skip the structural hash and use the superclass hash instead.
                val result = if (ErrorTypeChecks.isError(this)) {
                    super.hashCode()
                } else {
                    // Example: a constructor hash of 7, an arguments hash of 3 and a nullable type
                    // give (7*31+3)*31+1 = 6821. A computed result of 0 is stored but still reads
                    // as not computed, so it is recomputed on each call.
                    var hash = getTypeConstructor().hashCode()
                    hash = hash * 31 + getArguments().hashCode()
                    hash * 31 + if (isMarkedNullable()) {
                        1
                    } else {
                        0
                    }
                }
                cachedHashCode = result
                result
            }
        }
    }
}
