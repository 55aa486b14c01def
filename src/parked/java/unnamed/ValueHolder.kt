/*
 * Base wrapper whose final equality and hash depend only on the wrapped value, so holders of
 * different subclasses with equal values compare equal.
 */
package unnamed

abstract class ValueHolder<out T>(open val value: T) {
    final override fun equals(other: Any?): Boolean =
        this === other || value == (other as? ValueHolder<*>)?.value

    final override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = value.toString()

    abstract fun resolve(moduleDescriptor: ModuleDescriptor): SimpleType
}
