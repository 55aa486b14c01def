/*
 * Single shared StateValue instance with no state or members of its own.
 */
package unnamed

object EmptyObjectSingleton : StateValue<Any?>()
