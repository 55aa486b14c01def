/*
 * Draws a full-width, dark-grey, single-line field with white text whose content is held by the
 * caller. It shows [text] and passes each edit to onTextChanged. The field only changes once the
 * caller stores the new value and passes it back as [text].
 */
package debugui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A one-line text field of the watch's debug screens. */
@Composable
fun DebugInputField(text: String, onTextChanged: (String) -> Unit) {
    BasicTextField(
        value = text,
        onValueChange = onTextChanged,
        singleLine = true,
        textStyle = TextStyle(color = Color.White),
        modifier = Modifier.fillMaxWidth().background(Color.DarkGray).padding(8.dp),
    )
}
