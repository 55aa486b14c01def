/*
 * A reflected type described by its nullability, its optional classifier and its type-argument
 * projections.
 */
package unnamed

import kotlin.reflect.KTypeProjection

interface KTypeInfo : ReflectedElement {
    public val isNullable: Boolean

    public val classifier: Classifier?

    public val typeArguments: List<KTypeProjection>
}
