/*
 * A collection descriptor over an element descriptor, reporting the LinkedHashSet serial name.
 */
package unnamed

internal class LinkedHashSetDescriptor(ad: SerialDescriptor) : CollectionDescriptor(ad) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
