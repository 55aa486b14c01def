/*
 * Pairs a text label with a no-argument callback that returns a Boolean.
 */
package unnamed

data class CustomAccessibilityAction(
    val label: String,
    val action: () -> Boolean
                                                                       )
