/*
 * A composable lambda that builds a padded modifier, a Layer2 from the brush color and a keyed
 * label lambda wrapping the display parameters, then hands everything to TextFieldCore. The whole
 * body is skipped when the composer declines to run it.
 */
package unnamed

import androidx.compose.ui.R

class TextFieldComposable(
    val modifier: Modifier2,
    val colors: TextStyleHolder,
    val value: String,
    val onValueChange: (String) -> Unit,
    val enabled: Boolean,
    val interactionSource: SpanStyle,
    val textFieldColors: TextFieldColors,
    val keyboardOptions: KeyboardOptions,
    val readOnly: Boolean,
    val minLines: Int,
    val maxLines: Int,
    val textStyle: TextStyle2,
    val cursorBrush: InteractionCallback,
    val label: ComposableLambda,
    val placeholder: ComposableLambda,
    val keyboardActions: ContentShape
) : (GroupComposer, Int) -> Unit {

    override operator fun invoke(composer: GroupComposer, changed: Int) {
        // Bit 0 of changed is passed first; the second argument is false only when the low two
        // bits equal 2, for example changed = 6.
        if (composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.startGroup(-903106918)
            composer.endGroup()
            // The caller's modifier is extended here, and the later padding merge builds on it.
            val baseModifier: Modifier2 = modifier.then(Modifier2.ModifierCompanion)
            loadStringResource(composer, R.string.default_error_message)

            val spacing = Dimens.SPACING
            val sizedModifier: Modifier2 = ModifierMerger.merge(baseModifier, Paddings.HORIZONTAL, Paddings.VERTICAL)
            val color: Long = colors.brushColor
            val brush = Layer2(color)

            // The fixed key lets the composer match this lambda across recompositions.
            val labelContent = createComposableLambda(
                -1189274459,
                TextFieldLabelContent(value, enabled, readOnly, textStyle, cursorBrush, label, placeholder, colors, keyboardActions),
                composer
            )
            // TextFieldCore receives the padded modifier, not the caller's, along with the Layer2
            // built from the colors.
            TextFieldCore(value, onValueChange, sizedModifier, enabled, interactionSource, textFieldColors, keyboardOptions, readOnly, minLines, maxLines, textStyle, null, cursorBrush, brush, labelContent, composer, 0)
        } else {
            // When not run, the composer jumps over this group's content.
            composer.skipGroup()
        }
    }
}
