/*
 * Compose UI for a sync sheet: a rounded, shadowed surface that reports its measured size and
 * shows a call-to-action. The action's icon, text and colours follow the sheet state's progress
 * and CTA. Clicks go to the detail activity: onSyncCtaClicked for the main action and
 * onSyncStatusClicked for the status variant. SyncSheetContainer wraps SyncSheetBody, which wraps
 * SyncSheetCta, while SyncSheetStatusIcon is a separate column with a fixed icon.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.layout.onSizeChanged
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

@Composable
fun SyncSheetContainer(
    syncSheetState: SyncSheetState,
    modifier: Modifier?,
    callbacks: WatchfaceDetailActivity,
    onMeasured: (IntSize) -> Unit
) {
    // One shape serves both the shadow and the surface, so the shadow outline matches the 20-unit
    // rounded corners.
    val shape = CornerShapeDefaults.pairedCorners(topCornerSize = 20.0f, bottomCornerSize = 20.0f)
    // The local modifier hides the parameter, so from here on only the shadowed modifier is used.
    val modifier = ShadowModifiers.shadow(modifier, 26.0f, shape)
    Surface(
        modifier = modifier,
        shape = shape,
        color = WhiteColorProvider,
        shadowElevation = 12.0f,
        content = { SyncSheetBody(onMeasured, syncSheetState, callbacks) }
    )
}

@Composable
private fun SyncSheetBody(
    onMeasured: (IntSize) -> Unit,
    syncSheetState: SyncSheetState,
    callbacks: WatchfaceDetailActivity
) {
    // onSizeChanged reports the Box's size to onMeasured whenever the measured size changes, which
    // lets the caller track the sheet's height.
    Box(modifier = Modifier.Companion.onSizeChanged(onMeasured)) {
        SyncSheetCta(
            syncSheetState = syncSheetState,
            activity = callbacks
        )
    }
}

@Composable
fun SyncSheetCta(
    syncSheetState: SyncSheetState,
    activity: WatchfaceDetailActivity
) {
    // Status text based on sync progress and pricing
    val progress = syncSheetState.progress
    val cta = syncSheetState.cta

    // The price CTA gets its own icon, colour and border
    val hasPrice = cta is SyncCta.PriceReady

    // Derive text color from sealed subclass
    val textColor = when (cta) {
        is SyncCta.PriceReady -> colorResource(0x7F0600AE)
        else -> colorResource(TextStyles.smallText.colorId)
    }

    // Idle and Pending share one label. Ready appends the price only for a PriceReady CTA, so a
    // price of "1.99" yields the label, a space, then "1.99".
    val statusText = when (progress) {
        SyncProgress.Idle, SyncProgress.Pending -> StringResource(0x7F120364)
        SyncProgress.Syncing -> StringResource(0x7F120363)
        SyncProgress.Ready -> if (cta is SyncCta.PriceReady) {
            StringResource(0x7F1200D3) + " " + cta.price
        } else {
            StringResource(0x7F120362)
        }
        SyncProgress.Done -> StringResource(0x7F120365)
    }

    // Clip comes before the click handler, so the feedback stays inside the rounded shape. A
    // priced CTA gets a 2-unit border and no fill, and any other CTA gets a filled background and
    // no border.
    val modifier = Modifier.Companion
        .fillMaxWidth(1.0f)
        .clip(CornerShapeDefaults.allCorners(cornerSize = 130.0f))
        .clickableWithFeedback { activity.onSyncCtaClicked() }
        .let { m -> if (hasPrice) { m.then(Modifier.Companion) } else { m.then(Modifier.Companion.background(color = colorResource(0x7F0600A0), shape = DefaultShapes.rectangle)) } }
        .let { m -> if (hasPrice) { m.then(Modifier.Companion.border(width = 2.0f, color = colorResource(0x7F06010A), shape = CornerShapeDefaults.allCorners(cornerSize = 130.0f))) } else { m.then(Modifier.Companion) } }
    Column(
        modifier = modifier.padding(horizontal = 16.0f, vertical = 14.0f),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon is picked by hasPrice and tinted with the same colour as the status text.
        Icon(
            painter = vectorResource(if (hasPrice) 0x7F080252 else 0x7F080261),
            contentDescription = null,
            modifier = Modifier.Companion.padding(end = 4.0f),
            tint = textColor
        )
        Text(
            text = statusText,
            color = textColor,
            style = TextStyles.smallText.style
        )
    }
}

@Composable
fun SyncSheetStatusIcon(
    syncSheetState: SyncSheetState,
    activity: WatchfaceDetailActivity
) {
    // Standard and any CTA other than Alternative share the same label, and only Alternative gets
    // a different one.
    val statusText = when (syncSheetState.cta) {
        is SyncCta.Standard -> StringResource(0x7F120360)
        is SyncCta.Alternative -> StringResource(0x7F120361)
        else -> StringResource(0x7F120360)
    }

    // The chain clips, then handles clicks, then fills, then pads, so the click feedback and fill
    // follow the rounded shape around the padded content.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth(1.0f)
            .clip(CornerShapeDefaults.allCorners(cornerSize = 130.0f))
            .clickableWithFeedback { activity.onSyncStatusClicked() }
            .background(color = colorResource(0x7F06010A), shape = DefaultShapes.rectangle)
            .padding(horizontal = 16.0f, vertical = 14.0f),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = vectorResource(0x7F080250),
            contentDescription = null,
            modifier = Modifier.Companion.padding(end = 4.0f)
        )

        // The status label is capped at two lines, and its colour comes from the small text style.
        Text(
            text = statusText,
            color = colorResource(TextStyles.smallText.colorId),
            overflow = 2,
            maxLines = 2,
            style = TextStyles.smallText.style
        )
    }
}
