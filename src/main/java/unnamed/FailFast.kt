/*
 * Always throws IllegalStateException with the given message, so fail never returns normally.
 */
package unnamed

object FailFast {
    fun fail(message: String) {
        throw IllegalStateException(message)
    }
}
