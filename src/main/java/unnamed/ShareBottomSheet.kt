/*
 * Shows a modal bottom sheet of share destinations, with a "Done" header after publishing or an
 * extra copy-link item in share mode. ShareBottomSheet owns the sheet state and wraps every
 * content callback so it goes through dismissSheet. dismissSheet hides the sheet once, then
 * reports onDismiss and removes the sheet from composition. ShareContent lays out the header, the
 * art, two texts and a row of DestinationItem entries, or a single Done button when the list is
 * empty. negativeTopOffset lifts the art and shrinks its reported height so the items after it
 * move up too.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * @param destinations share destinations list
 * @param viewMode sheet content mode (POST_PUBLISH or SHARE)
 * @param onDismiss Callback when sheet is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareBottomSheet(
    destinations: List<ShareDestination>,
    viewMode: ShareViewMode,
    onDestinationClick: (ShareDestination) -> Unit,
    onCopyLink: (() -> Unit)?,
    snackbarHostState: SnackbarHostState? = null,
    onDismiss: () -> Unit
) {
    // Scope tied to this composition; dismissSheet runs the hide animation in it, so if the
    // composable leaves, the hide is cancelled but its completion handler still calls onDismiss.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height and lets
    // hide() go directly to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // showSheet keeps the sheet in composition until the hide animation ends; isDismissed is set
    // on the first dismiss request so later ones are ignored.
    val showSheet = remember { mutableStateOf(true) }
    val isDismissed = remember { mutableStateOf(false) }

    if (showSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                dismissSheet(coroutineScope, isDismissed, showSheet, sheetState, onDismiss)
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 37.dp, topEnd = 37.dp),
            containerColor = Color.White,
            dragHandle = null,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Every way out of the content goes through dismissSheet. A destination tap starts
                // the hide and calls onDestinationClick right away, before onDismiss, which waits
                // for the animation. Copy link runs the caller's action first, or does nothing on
                // the caller's side when onCopyLink is null.
                ShareContent(
                    destinations = destinations,
                    viewMode = viewMode,
                    onDestinationClick = { destination ->
                        dismissSheet(coroutineScope, isDismissed, showSheet, sheetState, onDismiss)
                        onDestinationClick(destination)
                    },
                    onCopyLink = {
                        onCopyLink?.invoke()
                        dismissSheet(coroutineScope, isDismissed, showSheet, sheetState, onDismiss)
                    },
                    onDismiss = {
                        dismissSheet(coroutineScope, isDismissed, showSheet, sheetState, onDismiss)
                    }
                )

                // The snackbar host sits in the sheet's Box, aligned to the bottom and drawn after
                // the content, so messages appear over the sheet; with no host state nothing is
                // added.
                snackbarHostState?.let { hostState ->
                    SnackbarHost(
                        hostState = hostState,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    )
                }
            }
        }
    }
}

/**
 * Hides the sheet only once; when hiding completes the caller is notified and the sheet is removed.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun dismissSheet(
    coroutineScope: CoroutineScope,
    isDismissed: MutableState<Boolean>,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // A second request, such as a button tap followed by the sheet's own dismiss request, returns
    // here, so onDismiss runs once per sheet.
    if (isDismissed.value) {
        return
    }
    isDismissed.value = true
    // onDismiss and the removal run from invokeOnCompletion, after hide() finishes or is
    // cancelled; clearing showSheet earlier would drop the sheet without its hide animation.
    coroutineScope.launch {
        sheetState.hide()
    }.invokeOnCompletion {
        onDismiss()
        showSheet.value = false
    }
}

@Composable
private fun ShareContent(
    destinations: List<ShareDestination>,
    viewMode: ShareViewMode,
    onDestinationClick: (ShareDestination) -> Unit,
    onCopyLink: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The centered row holds the check icon and Done text only in POST_PUBLISH mode;
                // in SHARE mode it is empty and the header shows just the close button.
                if (viewMode == ShareViewMode.POST_PUBLISH) {
                    Image(
                        painter = painterResource(R.drawable.share_done_check),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                    Text(
                        text = stringResource(R.string.done),
                        color = colorResource(R.color.rate_facer_dialog_button),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }

            // Close button pushed to the end, drawn over the header row
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.weight(1f))
                CloseButton(modifier = null, onClose = { onDismiss() })
            }
        }

        // The divider and the space around it appear only after publishing.
        if (viewMode == ShareViewMode.POST_PUBLISH) {
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(R.color.share_divider), RectangleShape)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // In SHARE mode there is no header text or divider above the art, so it is lifted 24dp;
        // POST_PUBLISH leaves it in place.
        val imageOffset = if (viewMode == ShareViewMode.SHARE) 24.dp else 0.dp
        Image(
            painter = painterResource(R.drawable.share_prompt_art),
            contentDescription = null,
            modifier = Modifier
                .size(90.dp)
                .negativeTopOffset(imageOffset)
        )
        Spacer(modifier = Modifier.height(24.dp))

        // Title and subtitle both switch on whether any destination is available, with separate
        // strings for the empty case.
        Text(
            text = if (destinations.isEmpty()) {
                stringResource(R.string.settings_social)
            } else {
                stringResource(R.string.share_your_designs)
            },
            color = colorResource(R.color.sync_accent),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = if (destinations.isEmpty()) {
                stringResource(2131886808)
            } else {
                stringResource(2131886809)
            },
            color = colorResource(R.color.sync_accent),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally)
        ) {
            // With no destinations, a single Done button closes the sheet, and the copy-link item
            // is not shown even in SHARE mode.
            if (destinations.isEmpty()) {
                PrimaryButton(onClick = onDismiss) {
                    Text(text = stringResource(R.string.done))
                }
            } else {
                // Any destination other than INSTAGRAM gets the Facebook label and icon.
                destinations.forEach { destination ->
                    DestinationItem(
                        displayName = stringResource(
                            if (destination == ShareDestination.INSTAGRAM) R.string.share_destination_instagram
                            else R.string.share_destination_facebook,
                        ),
                        icon = if (destination == ShareDestination.INSTAGRAM) R.drawable.ic_instagram else R.drawable.ic_facebook,
                        onClick = { onDestinationClick(destination) }
                    )
                }

                // Copy link follows the destinations only in SHARE mode.
                if (viewMode == ShareViewMode.SHARE) {
                    DestinationItem(
                        displayName = stringResource(R.string.share_destination_copy_link),
                        icon = R.drawable.ic_link_file,
                        onClick = { onCopyLink() }
                    )
                }
            }
        }
    }
}

/**
 * The whole column is the click target. The image's bottom padding sits inside its 64dp size, so
 * the icon is drawn in a 64 by 56 dp area above the label.
 */
@Composable
fun DestinationItem(
    displayName: String,
    icon: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .padding(bottom = 8.dp)
        )
        Text(
            text = displayName,
            color = colorResource(R.color.sync_accent),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light
        )
    }
}

/** Pulls the content up by [offset], taking that much off its measured height. */
private fun Modifier.negativeTopOffset(offset: Dp): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    val shift = offset.roundToPx()
    // Example: 24dp at density 2 gives a shift of 48px, so a 180px-tall image reports a height of
    // 132px and is placed at y = -48, and the spacer after it starts 48px higher. coerceAtLeast(0)
    // keeps the height from going negative when the shift exceeds the image height.
    layout(placeable.width, (placeable.height - shift).coerceAtLeast(0)) { placeable.place(0, -shift) }
}
