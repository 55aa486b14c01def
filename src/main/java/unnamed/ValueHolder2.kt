/*
 * Abstract base that stores one non-null value of any type.
 */
package unnamed

abstract class ValueHolder2(val value: Any)
