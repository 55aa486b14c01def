/*
 * Wraps a Java class as a container. Equality and hashing use only jClass, and moduleName is never
 * stored.
 */
package unnamed

class JavaClassReference(val jClass: Class<*>, moduleName: String) : ClassBasedContainer {
    override fun equals(other: Any?): Boolean =
        other is JavaClassReference &&
            jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun containerClass(): Class<*> = jClass
    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
