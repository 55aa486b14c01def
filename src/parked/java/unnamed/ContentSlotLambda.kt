/*
 * Holds the slots, shape, colours and elevation of a surface as one composable function object;
 * invoking it forwards them all to ComposeSurface in a fixed positional order.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// region Main

class ContentSlotLambda(
    val titleSlot: CallbacksInputConnection5,
    val subtitleSlot: CallbacksInputConnection5,
    val shape: KeyboardActionRunner,
    val containerColor: Color,
    val tonalElevation: Dp,
    val contentColor: Color,
    val borderColor: Color,
    val disabledColor: Color,
    val leadingContent: CallbacksInputConnection5,
    val trailingContent: CallbacksInputConnection5,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match ComposeSurface's parameters; the
        // second is always null, and the role colour is read during each invocation.
        ComposeSurface(
            {
                // Leading content is emitted before trailing content inside one combined lambda
                // passed first.
                leadingContent()
                trailingContent()
            },
            null,
            titleSlot,
            subtitleSlot,
            shape,
            containerColor,
            tonalElevation,
            ColorRole.roleColorInComposition(),
            contentColor,
            borderColor,
            disabledColor,
        )
    }

}

// endregion
