/*
 * Throws IllegalStateException with the message, so it never returns normally.
 */
package unnamed

fun fail(message: String) {
  throw IllegalStateException(message)
}
