/*
 * Single-line composable text field that keeps its own text state, starting empty. It forwards
 * each edit to onValueChanged and shows placeholderText through the placeholder slot.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun PlaceholderTextField(
    placeholderText: String,
    modifier: Modifier2?,
    onValueChanged: (String) -> Unit
) {
    // remember keeps the text across recompositions; the caller never supplies the value, so this
    // field owns its text.
    val textFieldValue = remember { mutableStateOf("") }

    TextField(
        value = textFieldValue.value,
        onValueChanged = {
            textFieldValue.value = it
            onValueChanged(it)
        },
        textStyle = SpanStyle(fontSize = TextUnitKt.sp(16)),
        modifier = modifier,
        placeholder = {
            Text(text = placeholderText)
        },
        leadingIcon = PlaceholderTextFieldSingletons.leadingIcon,
        singleLine = true,
        shape = CornerShapeDefaults.allCorners(80),
        colors = TextFieldStyles.colors(
            borderColorNormal = colorResource(2131099814),
            borderColorFocused = colorResource(2131099814),
            borderColorError = colorResource(2131099821),
            textColorHighlighted = Color2.Transparent,
            textColorPlaceholder = Color2.Transparent,
            textColorDisabled = Color2.Transparent,
            containerColor = 0L,
            cursorColor = colorResource(2131099818),
            errorCursorColor = colorResource(2131099818)
        )
    )
}
