/*
 * Builds a text input from a BasicTextField and wraps it in the Material 3 text field decoration.
 * Nearly every argument is passed straight through. The same value, enabled, singleLine,
 * visualTransformation and interactionSource go both to the field and to its decoration box, so
 * the two stay in agreement.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.R
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Gives the field a minimum size of TextFieldDefaults.MinWidth by MinHeight. The cursor brush is a
 * solid colour taken from colors.cursorColor.
 */
@Composable
fun DefaultErrorContent(
    modifier: Modifier,
    colors: TextFieldColors,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    maxLines: Int,
    minLines: Int,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource,
    leadingIcon: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    shape: Shape
) {
    val combinedModifier = modifier.then(Modifier)
    val placeholder = stringResource(R.string.default_error_message)

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = combinedModifier.defaultMinSize(
            minWidth = TextFieldDefaults.MinWidth,
            minHeight = TextFieldDefaults.MinHeight
        ),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor),
        decorationBox = @Composable { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape,
                colors = colors
            )
        }
    )
}
