/*
 * Renders a comment composer: a row of reaction chips above a single-line text field with the
 * current user's avatar. Typed text and chosen reactions are handed off by writing a
 * text-and-reply-id pair into commentUiState.pending. Writing it sets a local lock (atBottom) that
 * disables the field and chips. The parent's isSending flag carries the lock while the send runs,
 * and two launched effects keep the placeholder and the chip row in step with the reply target and
 * the sending state. clearInput empties the field and drops the keyboard after each hand-off.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

/**
 * Reaction chip. While its reaction is being sent, the label is hidden behind a progress indicator.
 */
@Composable
private fun ReactionChip(
    text: String,
    enabled: Boolean,
    valueState: State<String?>?,
    onClick: () -> Unit
) {
    // Disabled chips are drawn at half opacity and their clickable is turned off, so a tap while
    // locked does nothing even before onClick's own check.
    Box(
        modifier = Modifier
            .alpha(if (enabled) 1f else 0.5f)
            .clip(RoundedCornerShape(100))
            .background(colorResource(2131099799))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label is hidden with alpha rather than removed, so the chip keeps its measured width
        // while the spinner sits in its centre.
        Text(
            text = text,
            modifier = Modifier.alpha(if (text == valueState?.value) 0f else 1f),
            color = colorResource(2131099951),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // Matching is by displayed title, since the caller stores the title (not the reaction key)
        // in selectedReaction.
        if (text == valueState?.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = colorResource(2131099951),
                strokeWidth = 2.dp
            )
        }
    }
}

/**
 * Comment input with reply and reaction chips.
 */
@Composable
fun <T : Comment> CommentTextInput(
    commentUiState: CommentUiState<T>,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    currentUser: User?,
    reactions: List<String>,
    isSending: Boolean,
    resetStack: Boolean
) {
    // Current text of the field; clearInput resets it to empty after each submission.
    val value = remember { mutableStateOf("") }
    // Local lock set on submission; together with isSending it forms isAtBottom, which disables
    // both the field and the chips.
    val atBottom = remember { mutableStateOf(false) }
    val placeholder = remember { "Share Your Thoughts!..." }
    // Text shown as the field placeholder; starts as the default prompt and is rewritten when the
    // reply target changes.
    val watermark = remember { mutableStateOf(placeholder) }
    // Title of the reaction chip whose submission is in flight, or null; it drives that chip's
    // spinner.
    val selectedReaction = remember { mutableStateOf<String?>(null) }
    // Once true, the reaction row stays hidden for the life of this composition, as nothing here
    // sets it back to false.
    val hideReactions = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Placeholder names the comment being replied to
    LaunchedEffect(commentUiState.replyingTo) {
        // Re-run on each change of replyingTo, so clearing the reply target restores the default
        // prompt; a reply target without a user name shows "Replying to N/A...".
        watermark.value = if (commentUiState.replyingTo == null) {
            placeholder
        } else {
            "Replying to ${commentUiState.replyingTo?.user?.name ?: "N/A"}..."
        }
    }

    // Runs on the first composition and again whenever isSending or resetStack changes.
    LaunchedEffect(isSending, resetStack) {
        if (isSending) {
            // When sending starts, the local lock is dropped because isSending alone now keeps
            // isAtBottom true; when sending ends the input unlocks. If isSending never turns true
            // after a submission, atBottom stays true and the input stays disabled.
            atBottom.value = false
        } else {
            // After a reaction has been sent, the chip row is hidden unless resetStack is set;
            // either way the spinner is cleared on the next line.
            if (selectedReaction.value != null && !resetStack) {
                hideReactions.value = true
            }
            selectedReaction.value = null
        }
    }

    // Example: with isSending false and atBottom true right after a tap, isAtBottom is true and
    // the field, chips and send icon are disabled.
    val isAtBottom = isSending || atBottom.value
    // Reactions are offered only for top-level comments: a reply target hides the row, as does an
    // empty reaction list.
    val showReaction = reactions.isNotEmpty() && commentUiState.replyingTo == null && !hideReactions.value
    val text = value.value

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 12.dp)
    ) {
        if (showReaction) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Known keys map to string resources; any other key is split on underscores and
                // each word capitalised, so "big_fan" becomes "Big Fan".
                items(reactions) { reaction ->
                    val title = when (reaction) {
                        "love_the_vibe" -> stringResource(R.string.reaction_love_the_vibe)
                        "nailed_it" -> stringResource(R.string.reaction_nailed_it)
                        "amazing_work" -> stringResource(R.string.reaction_amazing_work)
                        "super_sharp" -> stringResource(R.string.reaction_super_sharp)
                        "obsessed" -> stringResource(R.string.reaction_obsessed)
                        "great_work" -> stringResource(R.string.reaction_great_work)
                        "so_cool" -> stringResource(R.string.reaction_so_cool)
                        "love_this" -> stringResource(R.string.reaction_love_this)
                        "so_good" -> stringResource(R.string.reaction_so_good)
                        "perfect_setup" -> stringResource(R.string.reaction_perfect_setup)
                        "absolutely_nailed_it" -> stringResource(R.string.reaction_absolutely_nailed_it)
                        "so_clean" -> stringResource(R.string.reaction_so_clean)
                        else -> reaction.split("_").joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }
                    }

                    ReactionChip(
                        text = title,
                        enabled = !isAtBottom,
                        valueState = selectedReaction,
                        onClick = {
                            if (!isAtBottom) {
                                // The title is stored, not the key, so the chip compares against
                                // the same text it displays.
                                selectedReaction.value = title
                                atBottom.value = true
                                // A reaction is sent as a top-level comment: the reply id is
                                // always null here, whatever replyingTo holds.
                                commentUiState.pending.value = title to null
                                clearInput(keyboardController, focusManager, value)
                            }
                        }
                    )
                }
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null user falls back to the placeholder avatar.
            UserAvatar(user = currentUser)
            Spacer(modifier = Modifier.size(8.dp))

            // The caller's focusRequester is attached so it can move focus into the field from
            // outside.
            OutlinedTextField(
                value = text,
                onValueChange = { value.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                enabled = !isAtBottom,
                textStyle = TextStyle(fontSize = 16.sp),
                placeholder = {
                    Text(
                        text = watermark.value,
                        color = colorResource(2131099803),
                        fontSize = 16.sp
                    )
                },
                trailingIcon = {
                    if (text.isNotBlank()) {
                        // The send icon appears only once the text has non-whitespace content, and
                        // its click is disabled while the input is locked.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = null,
                            modifier = Modifier.clickable(enabled = !isAtBottom) {
                                // The icon and the keyboard's Send action both call submitComment
                                // with the same arguments, so they pass the same guard.
                                submitComment(isAtBottom, commentUiState, atBottom, keyboardController, focusManager, value, value.value)
                            },
                            tint = Color.Black
                        )
                    }
                },
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    submitComment(isAtBottom, commentUiState, atBottom, keyboardController, focusManager, value, value.value)
                }),
                singleLine = true,
                shape = RoundedCornerShape(100),
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = colorResource(2131099803),
                    cursorColor = colorResource(2131099793),
                    focusedBorderColor = colorResource(2131099800),
                    unfocusedBorderColor = colorResource(2131099800),
                    disabledBorderColor = colorResource(2131099800)
                )
            )
        }
    }
}

/**
 * Clears the input, hides the keyboard and drops focus.
 */
private fun clearInput(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    valueState: MutableState<String>
) {
    // Empties the field first, then hides the keyboard, then drops focus.
    valueState.value = ""
    keyboardController?.hide()
    // Passing false means clearFocus does not force focus off a child that declines to give it up.
    focusManager.clearFocus(false)
}

/**
 * Submits the comment when text is not blank.
 */
private fun <T : Comment> submitComment(
    isAtBottom: Boolean,
    commentUiState: CommentUiState<T>,
    atBottom: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    valueState: MutableState<String>,
    text: String
) {
    // Blank text or a locked input makes this a no-op, so repeated taps or Send presses during a
    // submission cannot queue a second comment.
    if (text.isNotBlank() && !isAtBottom) {
        atBottom.value = true
        // The pair carries the reply target's id, or null for a top-level comment; the text is
        // passed as typed, without trimming.
        commentUiState.pending.value = text to commentUiState.replyingTo?.id
        clearInput(keyboardController, focusManager, valueState)
    }
}

/**
 * Avatar of the user, or a placeholder.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun UserAvatar(user: User?) {
    // The model is either the avatar URL string or the placeholder drawable id; the same drawable
    // is also shown while loading and on failure.
    GlideImage(
        model = user?.avatar?.url ?: R.drawable.ic_avatar_placeholder,
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.drawable.ic_avatar_placeholder),
        failure = placeholder(R.drawable.ic_avatar_placeholder)
    )
}
