/*
 * Renders a single-line comment box that posts its text through the screen state and then resets
 * itself. A LaunchedEffect keyed on replyingTo rewrites the placeholder hint whenever the
 * replied-to comment changes. Text can be posted from the send icon or the keyboard's send action.
 * Both paths post only non-blank text, then call clearInput, which empties the field, hides the
 * keyboard and drops focus.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun <T: Comment> CommentTextInput(
    commentUiState: ScreenState<T>,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier
) {
    // Starts empty and survives recomposition; every edit replaces it through onValueChange.
    val textInput = remember { mutableStateOf("") }
    val defaultTextInput = remember { "Share Your Thoughts!..." }
    // Kept as state so the placeholder recomposes when the effect changes it.
    val displayedHint = remember { mutableStateOf(defaultTextInput) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The hint names the author of the comment being replied to, if any
    LaunchedEffect(commentUiState.replyingTo.value) {
        // Read fresh inside the effect, because the effect restarts on each new replied-to value.
        // A null value restores the default hint.
        val parentComment = commentUiState.replyingTo.value
        displayedHint.value = if (parentComment == null) defaultTextInput
            else {
                // A missing author or user name yields "Replying to N/A...".
                val parentCommentAuthor = parentComment.author()?.userName ?: "N/A"
                "Replying to $parentCommentAuthor..."
            }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Gray, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's focusRequester is attached here, so the caller can move focus into this
        // field.
        OutlinedTextField(value = textInput.value,
            onValueChange = { textInput.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            textStyle = TextStyle(fontSize = 16.sp),
            placeholder = {
                Text(displayedHint.value, color = colorResource(2131099818), fontSize = 16.sp)
            },
            trailingIcon = {
                if (textInput.value.isNotBlank()) {
                    // The icon exists only while the text is non-blank, so a tap can never post
                    // whitespace-only text. The text is posted untrimmed.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Send,
                        contentDescription = null,
                        modifier = Modifier.clickable(onClick = {
                            commentUiState.postComment(textInput.value)
                            clearInput(keyboardController, focusManager, textInput)
                        }),
                        tint = Color.Black
                    )
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = {
                if (textInput.value.isNotBlank()) {
                    // The keyboard send key is always offered, so this repeats the icon's blank
                    // check. Pressing send on blank text does nothing.
                    commentUiState.postComment(textInput.value)
                    clearInput(keyboardController, focusManager, textInput)
                }
            }),
            singleLine = true,
            shape = RoundedCornerShape(100),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(2131099815),
                unfocusedBorderColor = colorResource(2131099815),
                cursorColor = colorResource(2131099808)
            )
        )
    }

}

/**
 * Resets the box after a post. The keyboard controller may be null, and then only the text and
 * focus are cleared.
 */
fun clearInput(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    textInputState: MutableState<String>
) {
    textInputState.value = ""
    keyboardController?.hide()
    // Passing false clears focus without force, so a component that has captured focus keeps it.
    focusManager.clearFocus(false)
}
