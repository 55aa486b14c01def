/*
 * Appends a clickable element to the end of an existing modifier chain. The element is built from
 * the enabled flag, the interaction source and the click lambda.
 */
package unnamed

import androidx.compose.ui.Modifier

object ClickableModifiers {
    @JvmStatic
    fun applyClickable(
        modifier: Modifier,
        enabled: Boolean,
        interactionSource: ClickInteractionSource,
        onClick: () -> Unit,
    ): Modifier {
        return modifier then ClickableModifierElement(
            enabled,
            interactionSource,
            onClick,
        )
    }
}
