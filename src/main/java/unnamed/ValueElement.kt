/*
 * Immutable pairing of a name with a nullable value, using data-class equality.
 */
package unnamed

data class ValueElement(val name: String, val value: Any?)
