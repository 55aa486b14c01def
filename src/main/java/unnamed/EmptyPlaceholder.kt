/*
 * Declares an open class with no members, usable only as a base type.
 */
package unnamed

open class EmptyPlaceholder
