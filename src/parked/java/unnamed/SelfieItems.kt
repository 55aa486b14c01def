/*
 * Compose UI for a square selfie tile. It shows media played as video or shown as an image, a
 * gradient overlay, a row with the avatar and counts, and a centred like animation. SelfieTile
 * owns a remembered LikeAnimationState and one toggle callback, shared by the like icon in
 * renderStats and by double-tap on the tile, so both like paths run the same code. A single tap
 * reports the selfie id through onItemTapped.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun SelfieMedia(w: EventPayload, host: Modifier) {
    val url = w.media.url
    // Items not flagged as video are still played as video when the path ends in a video extension
    val isVideo = w.isVideo || url.substringBefore('?').substringBefore('#').lowercase(Locale.US).let {
        it.endsWith(".mov") || it.endsWith(".mp4")
    }
    if (isVideo) {
        VideoPlayer("looks_external_${w.id}", Uri.parse(url), host, w.preview?.url)
    } else {
        KW0.a(url, null, host, V70.a.a)
    }
}

@Composable
fun renderStats(w: EventPayload, selectionStateFlow: () -> Unit, bindModifier: Modifier) {
    Row(
        modifier = bindModifier.fillMaxHeight().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val avatarUrl = w.author.avatar?.url
        val primary = XY.a(R.color.color_primary)
        UserAvatar(avatarUrl, 28, Modifier.padding(end = 4.dp), primary, 1)

        val u = w.isLiked
        val u_s = if (u) FC0.a() else AC0.a()
        // The icon and its tint switch with isLiked, and clicking the icon calls the toggle passed
        // in as selectionStateFlow.
        val required_color = if (u) IY.g else IY.f
        h71.a(u_s, null, Modifier.size(16.dp).clickable(onClick = selectionStateFlow), required_color)
        V33.b(w.likeCount.toString(), Modifier.padding(start = 4.dp), IY.f, 12.sp, TO0.e)
        val count = w.secondaryCount
        // The secondary count and its icon appear only when the count is positive.
        if (count > 0) {
            h71.b(I32.a(2131231284), null, Modifier.size(20.dp).padding(start = 6.dp), IY.f)
            V33.b(count.toString(), Modifier.padding(start = 4.dp), IY.f, 12.sp, TO0.e)
        }
    }
}

@Composable
fun SelfieTile(
    selfie: EventPayload,
    onItemTapped: (String) -> Unit,
    onLikeStateChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    tileWidth: Float = 170f,
    tileRadiusDp: Float = 10f
) {
    val stack = remember { LikeAnimationState() }
    val a = selfie.isLiked
    // Rebuilt when the liked state, the callback or the selfie changes, so the toggle never acts
    // on a stale liked value.
    val h_temp: () -> Unit = remember(a, onLikeStateChange, selfie) {
        LikeToggle(a, stack, onLikeStateChange, selfie)
    }
    val roundedShape = RoundedCornerShape(tileRadiusDp.dp)
    val c = modifier.size(tileWidth.dp)
        .shadow(4.dp, roundedShape, false)
        .clip(roundedShape)
        .background(IY.b, RectangleShape)
    // The gesture handler is remembered on the same inputs, and pointerInput below restarts when
    // the id or liked state changes, so the tap callbacks see current values.
    val h = remember(a, h_temp, onItemTapped, selfie) {
        PointerInputEventHandler {
            // Double-tap only likes and never unlikes, because it calls the toggle only while the
            // selfie is not yet liked.
            detectTapGestures(
                onDoubleTap = { if (!a) h_temp() },
                onTap = { onItemTapped(selfie.id) }
            )
        }
    }
    Box(modifier = c.pointerInput(selfie.id, a, h)) {
        SelfieMedia(selfie, Modifier.fillMaxSize())
        // Box stacks its children in order, so this gradient sits above the media and below the
        // stats row and the animation.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(IY.i, IY.i, IY.b.copy(alpha = 0.68f)))
            )
        )
        renderStats(w = selfie, selectionStateFlow = h_temp, bindModifier = Modifier.align(Alignment.BottomStart))
        // As the last child, the like animation draws above everything else in the tile.
        LikeAnimation(stack, Modifier.align(Alignment.Center).size(96.dp))
    }
}
