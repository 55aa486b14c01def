/*
 * Shared regex matching any single character that is neither letter nor digit.
 */
package unnamed

object TextPatterns {
    @JvmField
    val NON_ALPHANUMERIC = Regex("[^\\p{L}\\p{Digit}]")
}
