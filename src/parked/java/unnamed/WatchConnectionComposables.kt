/*
 * Compose UI for a device list in which each slot shows either a product card or a placeholder
 * badge. DeviceListItem chooses the branch. ProductCardLayout wraps DeviceCard with click,
 * long-press and selection handling and can overlay ConnectionStatusIcon. DeviceCard stacks a
 * ShadowBox beneath a clipped WatchFacePreview. On watchOS, cards are 1.2 times as tall as wide
 * with 26 dp corners; on other platforms they are square with 15 dp corners, and every card gets 6
 * dp extra height for the shadow.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Both branches take 23 dp, so the overlay has the same footprint whether the device is connected
 * or not.
 */
@Composable
fun ConnectionStatusIcon(
    connected: Boolean,
    modifier: Modifier
) {
    // Show connection status indicator
    if (connected) {
        Icon(
            painter = painterResource(R.drawable.ic_connected),
            contentDescription = null,
            modifier = modifier.size(23.dp),
            tint = Color.Unspecified
        )
    } else {
        Box(
            modifier = modifier
                .size(23.dp)
                .background(Color.White, CircleShape)
                .border(2.dp, colorResource(R.color.connection_off), CircleShape)
        )
    }
}

/**
 * Only the product branch receives the selection, check, visibility and click arguments; the
 * placeholder branch ignores them.
 */
@Composable
fun DeviceListItem(
    item: ProductSlot,
    connectedDevice: ConnectedDevice,
    placeholderType: PlaceholderType,
    selected: Boolean,
    checked: Boolean,
    enabled: Boolean,
    visible: Boolean,
    onProductClick: (TargetProduct) -> Unit,
    onProductLongClick: ((TargetProduct) -> Unit)?,
    modifier: Modifier,
) {
    // Each click lambda captures the slot's product. The long-click lambda is built only when
    // onProductLongClick is non-null, so a null handler stays null and no long press is
    // registered.
    when (item) {
        is ProductSlot.Product -> ProductCardLayout(
            product = item.product,
            connectedDevice = connectedDevice,
            selected = selected,
            checked = checked,
            enabled = enabled,
            visible = visible,
            onClick = { onProductClick(item.product) },
            onLongClick = onProductLongClick?.let { longClick -> { longClick(item.product) } },
            modifier = modifier
        )

        ProductSlot.Placeholder -> DeviceIconBadge(
            device = connectedDevice,
            type = placeholderType,
            modifier = modifier
        )
    }
}

@Composable
fun DeviceIconBadge(
    device: ConnectedDevice,
    type: PlaceholderType,
    modifier: Modifier,
) {
    val isWatchOs = device.info.platform == DevicePlatform.WATCH_OS
    // The radius matches the one ProductCardLayout passes to DeviceCard for the same platform.
    val cornerRadius = if (isWatchOs) 26.dp else 15.dp
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // The badge scales with the incoming constraints: a 100 dp width on watchOS gives a 120 dp
        // card and 126 dp total height.
        val width = maxWidth
        // watchOS cards are taller than they are wide
        val height = width * (if (isWatchOs) 1.2f else 1.0f)
        val shape = RoundedCornerShape(cornerRadius)
        // This is the same 6 dp allowance DeviceCard uses, so placeholders and product cards line
        // up in height.
        val shadowPadding = 6.dp
        val totalHeight = height + shadowPadding
        Box(Modifier.size(width, totalHeight), contentAlignment = Alignment.Center) {
            // The elvis branch runs only when pinnedIconRes is null, because the let block returns
            // Unit after drawing. If tintedIconRes is also null, requireNotNull throws
            // IllegalArgumentException.
            Box(
                Modifier
                    .size(width + shadowPadding, totalHeight)
                    .border(3.dp, colorResource(2131099799), shape)
                    .background(colorResource(2131099977), shape),
                contentAlignment = Alignment.Center
            ) {
                // A pinned icon keeps its own colors; otherwise the tinted icon is required
                type.pinnedIconRes?.let { iconRes ->
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Color.Unspecified
                    )
                } ?: Icon(
                    painter = painterResource(requireNotNull(type.tintedIconRes)),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = colorResource(2131099803)
                )
            }
        }
    }
}

/**
 * The height parameter is used only as the corner radius for both the shadow and the clip;
 * ProductCardLayout passes 26 dp on watchOS and 15 dp otherwise.
 */
@Composable
fun DeviceCard(
    product: TargetProduct,
    connectedDevice: ConnectedDevice,
    width: Dp,
    height: Dp,
) {
    val isWatchOs = connectedDevice.info.platform == DevicePlatform.WATCH_OS
    // The card height comes from the width: an 80 dp width gives 96 dp on watchOS and 80 dp
    // elsewhere.
    val cardHeight = width * (if (isWatchOs) 1.2f else 1.0f)
    val shadowPadding = 6.dp
    val totalHeight = cardHeight + shadowPadding

    // Box draws its children in order, so the shadow goes down first and the clipped card sits on
    // top of it.
    Box(Modifier.size(width, totalHeight), contentAlignment = Alignment.Center) {
        // Shadow Box
        ShadowBox(
            width = shadowPadding + width,
            height = totalHeight,
            cornerRadius = height
        )
        Box(
            Modifier
                .size(width, cardHeight)
                .clip(RoundedCornerShape(height))
        ) {
            // isRound is true for every platform except watchOS, and the clip above trims the
            // preview to the rounded card shape.
            WatchFacePreview(
                product.watchFace,
                width,
                cornerRadii = CornerRadii(15, 26),
                isRound = !isWatchOs,
                loadPreview = true,
                platform = connectedDevice.info.platform
            )
        }
    }
}

@Composable
fun ShadowBox(
    width: Dp,
    height: Dp,
    cornerRadius: Dp,
) {
    val density = LocalDensity.current
    val shadowColor = colorResource(2131099978)
    // Keying the remember on density and color rebuilds the Paint only when one of them changes.
    // The shadow has a 3 dp blur, no horizontal offset and a 6 dp downward offset, in black at 16%
    // alpha; at density 2 that is a 6 px blur and a 12 px offset.
    val paint = remember(density, shadowColor) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = shadowColor.toArgb()
            setShadowLayer(
                with(density) { 3.dp.toPx() },
                0f,
                with(density) { 6.dp.toPx() },
                Color.Black.copy(alpha = 0.16f).toArgb()
            )
        }
    }
    // Drawn with a native paint so the rounded rectangle can cast a shadow
    Box(
        Modifier
            .size(width, height)
            .drawBehind {
                // The radius is converted with the draw scope's density, so it matches the radius
                // of the card clip.
                val radius = cornerRadius.toPx()
                drawIntoCanvas { canvas ->
                    canvas.nativeCanvas.drawRoundRect(0f, 0f, size.width, size.height, radius, radius, paint)
                }
            }
    )
}

/**
 * The connection icon goes at the top-start corner only when visible is true, and checked picks
 * the connected or disconnected look.
 */
@Composable
fun ProductCardLayout(
    product: TargetProduct,
    connectedDevice: ConnectedDevice,
    selected: Boolean,
    checked: Boolean,
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
) {
    val viewConfiguration = LocalViewConfiguration.current
    // Same configuration as the surrounding one, with a 450 ms long-press timeout
    CompositionLocalProvider(
        LocalViewConfiguration provides object : ViewConfiguration by viewConfiguration {
            // combinedClickable inside this provider reads this value to decide when a press
            // becomes a long press.
            override val longPressTimeoutMillis: Long
                get() = 450L
        }
    ) {
        BoxWithConstraints(
            modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    this.selected = selected
                }
                .combinedClickable(
                    enabled = !visible,
                    role = Role.Button,
                    onLongClick = onLongClick,
                    onClick = onClick
                )
        ) {
            // The card fills the width the parent gives it.
            DeviceCard(
                product = product,
                connectedDevice = connectedDevice,
                width = maxWidth,
                height = if (connectedDevice.info.platform == DevicePlatform.WATCH_OS) 26.dp else 15.dp
            )

            // Connection status icon overlay
            if (visible) {
                ConnectionStatusIcon(
                    connected = checked,
                    modifier = Modifier.align(Alignment.TopStart)
                )
            }
        }
    }
}
