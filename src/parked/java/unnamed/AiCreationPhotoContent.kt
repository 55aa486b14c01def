/*
 * Renders a photo-picking row followed by an error dialog. The row holds an optional thumbnail, a
 * "+" button that opens a photo source menu, and a trailing loading indicator or remove button.
 * All photo state is read from the AiCreationPhotoPickerActions passed in. The only local state is
 * the menu's open flag and the pulse alpha. The "+" button can carry a glow whose alpha a keyframe
 * animation inside a LaunchedEffect rewrites each frame. Both dialogs share one styling and send
 * every dismissal through the caller's callbacks.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled

/**
 * The error dialog is emitted after the Row rather than inside it, so it appears whichever
 * trailing control is shown.
 */
@Composable
fun AiCreationPhotoSection(
    avatarSize: Dimensions?,
    actions: AiCreationPhotoPickerActions,
    cameraAvailable: Boolean,
    showAnimation: Boolean,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Photo source menu visibility
    var requestPermission by remember { mutableStateOf(false) }

    // This value is read during composition and used as a LaunchedEffect key, so a change stops or
    // restarts the pulse.
    val loadingAnimationEnabled = isLoadingAnimationEnabled()
    val photoAdded = actions.hasPhoto
    val photoLoading = actions.loading
    // The glow needs all four conditions. For example, once a photo is added this turns false, the
    // "+" button gets a plain Modifier, and the pulse state and effect leave composition.
    val showHeartbeat = showAnimation && !photoAdded && cameraAvailable && !photoLoading

    // The string is resolved here because stringResource is composable and cannot be called inside
    // the non-composable semantics block below.
    val accessibilityText = stringResource(2131886210)

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Thumbnail
        if (avatarSize != null) {
            // The thumbnail is shown only when avatarSize is non-null, drawn at 64dp and clipped
            // to 12dp corners.
            AiCreationPhotoThumbnail(
                size = avatarSize,
                contentDescription = stringResource(2131886204),
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .testTag("ai_creation_photo_thumbnail")
            )
        }

        Box {
            // Heartbeat pulse: glow drawn behind the "+" anchor
            val pulseModifier = if (showHeartbeat) {
                // Reduced Motion support
                val isReduceMotionEnabled = isAnimationDisabled()
                // Starts at 0.2 until the effect writes a frame. If the loading animation is off
                // and reduced motion is off, nothing ever writes it, so the glow stays static at
                // 0.2.
                var pulseAlpha by remember { mutableStateOf(0.2f) }
                // A change to either key cancels the running animate call and reruns the block
                // with the new flags.
                LaunchedEffect(loadingAnimationEnabled, isReduceMotionEnabled) {
                    if (loadingAnimationEnabled && !isReduceMotionEnabled) {
                        // With infiniteRepeatable, animate keeps suspending until the effect is
                        // cancelled. Initial and target are both 1.0 because the keyframes define
                        // the whole curve.
                        animate(
                            initialValue = 1.0f,
                            targetValue = 1.0f,
                            animationSpec = infiniteRepeatable(
                                animation = keyframes {
                                    // One 2300ms cycle: 400ms at full, a 300ms fall to 0.2, 300ms
                                    // held there, a 300ms rise back to 1.0 by 1300, then 1000ms at
                                    // full before it restarts.
                                    durationMillis = 2300
                                    1.0f at 0
                                    1.0f at 400                                                        // hold full
                                    0.2f at 700      using FastOutSlowInEasing                        // fade out to desaturated
                                    0.2f at 1000                                                    // hold desaturated
                                    1.0f at 1300     using LinearOutSlowInEasing                    // snap back in
                                    1.0f at 2000                                                        // hold full
                                    1.0f at 2300
                                },
                                repeatMode = RepeatMode.Restart
                            )
                        ) { value, _ -> pulseAlpha = value }
                    }
                }
                // Under reduced motion, a fixed 0.14 replaces the animated value.
                val heartbeatAlpha = if (isReduceMotionEnabled) 0.14f else pulseAlpha
                val glowColor = colorResource(2131099691)
                // Without a radius, drawCircle is centred and sized to half the smaller side of
                // the button, so the glow follows the button's 44dp minimum width.
                Modifier.drawBehind { drawCircle(color = glowColor, alpha = heartbeatAlpha) }
            } else {
                Modifier
            }

            // "+" anchor — always visible
            TextButton(
                onClick = { requestPermission = true },
                modifier = pulseModifier
                    .defaultMinSize(minWidth = 44.dp)
                    .testTag("ai_creation_photo_add"),
                enabled = cameraAvailable && !photoLoading
            ) {
                // The add content gets the whole actions object, not just single flags.
                AiCreationPhotoAddContent(state = actions)
            }

            // Placed in the same Box as the button, so the menu anchors to it. An outside tap and
            // an item's onDismiss both clear the same flag.
            DropdownMenu(
                expanded = requestPermission,
                onDismissRequest = { requestPermission = false }
            ) {
                AiCreationPhotoSourceMenuItems(
                    actions = actions,
                    onDismiss = { requestPermission = false }
                )
            }
        }

        // Inside the Row, weight(1f) takes the leftover width, which pushes the loading or remove
        // control to the end edge.
        Spacer(modifier = Modifier.weight(1f))

        // Loading wins over photoAdded: when both are true, only the indicator shows.
        if (photoLoading) {
            AiCreationLoadingIndicator(
                modifier = Modifier.semantics(mergeDescendants = false) {
                    contentDescription = accessibilityText
                }
            )
        } else if (photoAdded) {
            // Uses the same cameraAvailable gate as the "+" button, so neither can be used without
            // the camera.
            IconButton(
                onClick = actions.removePhoto,
                modifier = Modifier
                    .size(44.dp)
                    .testTag("ai_creation_photo_remove"),
                enabled = cameraAvailable
            ) {
                Text(text = stringResource(R.string.ai_creation_photo_remove_description))
            }
        }
    }

    // Error dialogs
    when (actions.error) {
        // This error gets the single-button dialog with the resolved message as its title.
        AiCreationPhotoError.PHOTO_UNAVAILABLE -> ErrorMessageDialog(
            text = stringResource(2131886208),
            onConfirm = actions.dismissError
        )
        // The denied-camera case offers a second route through onOpenSettings besides plain
        // dismissal.
        AiCreationPhotoError.CAMERA_DENIED -> PhotoErrorDialog(
            onConfirm = actions.dismissError,
            onCamera = onOpenSettings
        )
        // No error means no dialog is composed.
        null -> Unit
    }
}

/**
 * The Settings button clears the error through onConfirm first, then calls onCamera. OK, back and
 * outside taps call only onConfirm.
 */
@Composable
fun PhotoErrorDialog(
    onConfirm: () -> Unit,
    onCamera: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirm()
                    onCamera()
                },
                modifier = Modifier.testTag("ai_creation_camera_settings"),
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(2131099792))
            ) {
                Text(text = "Settings")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.testTag("ai_creation_photo_error_ok"),
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(2131099792))
            ) {
                Text(text = "OK")
            }
        },
        title = { Text(text = stringResource(R.string.ai_creation_photo_error_permission)) },
        containerColor = Color.White,
        titleContentColor = Color.Black,
        textContentColor = Color.Black
    )
}

/**
 * A single-button dialog in which dismissing outside counts the same as confirming.
 */
@Composable
fun ErrorMessageDialog(
    text: String,
    onConfirm: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.testTag("ai_creation_photo_error_ok"),
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(2131099792))
            ) {
                Text(text = "OK")
            }
        },
        title = { Text(text = text) },
        containerColor = Color.White,
        titleContentColor = Color.Black,
        textContentColor = Color.Black
    )
}
