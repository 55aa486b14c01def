package unnamed

import androidx.compose.ui.window.PopupLayout

/**
 * Adds the popup layout to the window manager, applies the current popup parameters
 * and returns the effect result for the layout.
 */
class PopupContent(
    val layout: PopupLayout,
    val onDismissRequest: () -> Unit,
    val properties: PopupSettings,
    val testTag: String,
    val layoutDirection: DirectionMode
) : (EffectScope) -> PopupDisposeResult {
    override fun invoke(scope: EffectScope): PopupDisposeResult {
        val layout = this.layout
        val params = layout.params
        layout.windowManager.addView(layout, params)
        // Parameters are applied only after the layout has been added to the window manager.
        layout.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
        // The result holds the layout that was just added.
        return PopupDisposeResult(layout)
    }
}
