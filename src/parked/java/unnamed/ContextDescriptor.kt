/*
 * Wraps SerialDescriptorData as a SerialDescriptor: element lookups read the original's lists by
 * index, while the serial name, nullability and inline flag are its own.
 */
package unnamed

import kotlin.reflect.KClass

/**
 * Descriptor that delegates to [original] but has its own serial name, built from the original
 * serial name and [kClass].
 */
public class ContextDescriptor(
    public val original: SerialDescriptorData,
    public val kClass: KClass<*>
) : SerialDescriptor {
    /**
     * Original "Foo" with class Bar gives "Foo<Bar>"; a class without a simple name gives
     * "Foo<null>".
     */
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"
    override val kind: SingletonState
        get() = original.kind
    override val elementsCount: Int
        get() = original.elementsCount

    /**
     * Index lookups go straight to the original's lists, so an out-of-range index throws from the
     * list access.
     */
    override fun getElementName(index: Int): String = original.elementNames[index]
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> =
        original.elementAnnotations[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        original.elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean =
        original.elementOptionality[index]

    /**
     * Fixed false whatever the original reports; isInline below is fixed the same way.
     */
    override val isNullable: Boolean
        get() = false

    override val annotations: List<Annotation>
        get() = original.annotations

    override val isInline: Boolean
        get() = false

    override fun equals(other: Any?): Boolean =
        other is ContextDescriptor && original == other.original && other.kClass == kClass


    /**
     * Uses kClass and serialName, and serialName is built from the original and kClass that equals
     * compares, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()
    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
