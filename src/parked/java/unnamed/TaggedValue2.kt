/*
 * Holds a value with a gh1 tag as read-only properties.
 */
package unnamed

class TaggedValue2<T>(val tag: gh1, val value: T)
