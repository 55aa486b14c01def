/*
 * Declares an object with no members and no state.
 */
package unnamed

object Singleton
