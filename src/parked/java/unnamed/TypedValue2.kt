/*
 * Pairs a value of any type T with a Vt1 descriptor, both as read-only properties.
 */
package unnamed

public class TypedValue2<T>(public val descriptor: Vt1, public val value: T)
