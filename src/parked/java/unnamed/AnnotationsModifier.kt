/*
 * Wraps an Annotations value as a mergeable modifier: merging builds a new wrapper from both
 * combined annotations, null merges back to this, intersecting keeps this only when equal, and
 * equality and hashing follow the wrapped annotations.
 */
package unnamed

import kotlin.reflect.KClass

class AnnotationsModifier(val annotations: Annotations) : Mergeable<AnnotationsModifier>() {
    override fun merge(other: AnnotationsModifier?): AnnotationsModifier =
        if (other == null) {
            this
        } else {
            AnnotationsModifier(this.annotations.combine(other.annotations))
        }

    override val kClass: KClass<AnnotationsModifier>
        get() = AnnotationsModifier::class

    override fun intersect(other: AnnotationsModifier?): AnnotationsModifier? =
        if (other == this) this else null

    override fun equals(other: Any?): Boolean =
        other is AnnotationsModifier && other.annotations == this.annotations

    override fun hashCode(): Int = annotations.hashCode()
}
