/*
 * Immutable value pairing a token string with an optional delay.
 */
package unnamed

data class RywData(
    val rywToken: String,
    val rywDelay: Long?,
)
