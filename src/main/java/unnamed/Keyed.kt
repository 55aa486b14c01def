/*
 * Read-only contract that pairs an optional key with a current value and a default of the same
 * type.
 */
package unnamed

public interface Keyed<T> {
    public val key: Any?
    public val value: T
    public val default: T
}
