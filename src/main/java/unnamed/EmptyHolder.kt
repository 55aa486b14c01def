/*
 * Declares a singleton object that has no members and no behavior.
 */
package unnamed

object EmptyHolder
