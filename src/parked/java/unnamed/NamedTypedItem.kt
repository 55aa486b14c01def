/*
 * Describes an item with an optional name, a source type and an enabled flag.
 */
package unnamed

interface NamedTypedItem : ImageLoader3 {
    val name: Name?
    val type: ImageLoaderSource
    val isEnabled: Boolean
}
