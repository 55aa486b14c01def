/*
 * Holds confetti settings: whether to fade out, and a lifetime that defaults to 2000.
 */
package unnamed

data class ConfettiConfig(
    val fadeOut: Boolean = false,
    val timeToLive: Long = 2000
)
