/*
 * Gives type wrappers value equality on the reflected Java type, so two wrappers of the same Type
 * are equal and hash alike, and finds an annotation by comparing fully qualified names.
 */
package unnamed

import java.lang.reflect.Type

abstract class AbstractJavaTypeWrapper : SettingsEventSource {
    abstract fun reflectType(): Type

    final override fun equals(other: Any?): Boolean = other is AbstractJavaTypeWrapper &&
        this.reflectType() == other.reflectType()

    final override fun hashCode(): Int = reflectType().hashCode()

    final override fun toString(): String = "${this::class.java.name}: ${reflectType()}"

    override fun findAnnotation(fqName: LV0): AnnotationDescriptor2? =
        annotations().firstOrNull { it.annotationId().toFqName() == fqName }
}
