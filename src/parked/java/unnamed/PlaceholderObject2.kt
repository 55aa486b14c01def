/*
 * Single shared instance of PlaceholderBase with no members of its own.
 */
package unnamed

object PlaceholderObject2 : PlaceholderBase()
