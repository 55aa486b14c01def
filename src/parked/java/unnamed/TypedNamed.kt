/*
 * Contract for objects that expose a String name and a ContentType.
 */
package unnamed

interface TypedNamed {
    public fun getName(): String
    public fun getType(): ContentType
}
