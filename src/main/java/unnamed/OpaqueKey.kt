/*
 * Value type holding one string; equality and hashing compare that string.
 */
package unnamed

data class OpaqueKey(val key: String)
