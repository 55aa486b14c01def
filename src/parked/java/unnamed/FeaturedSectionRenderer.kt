/*
 * Draws a featured store section in Compose as a full-width header: a 232dp image, cropped and
 * scaled, under up to three gradient overlays, with a bold headline and an optional caption near
 * its bottom. renderSection resolves the image model from either image variant and converts dp
 * sizes to pixels with the current density. It also pulls the whole column up by 48dp so it
 * overlaps whatever sits above it. renderTitle and renderAction style the two text lines and add
 * dark shadows behind white text.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

object FeaturedSectionRenderer {
    /**
     * Fixed height of the image box; the bottom fade end is derived from it as 232dp minus 16dp,
     * which is 216dp.
     */
    val imageHeight = 232.dp

    @Composable
    fun renderSection(
        section: FeaturedStoreSection,
        containerColor: Color,
        imageBackgroundColor: Color?,
        aspectRatio: Float,
        modifier: Modifier,
    ) {
        // Both image variants yield a model for AsyncImage; the Wrapped variant takes it from its
        // inner content.
        val imageUrl =
            when (val background = section.image) {
                is SectionImage.Plain -> background.model
                is SectionImage.Wrapped -> background.content.model
            }
        // Null, empty or blank captions become null, so no title line is drawn for them.
        val sectionTitle = section.caption.takeIf { !it.isNullOrBlank() }

        val horizontalPadding = 16.dp
        val headerOffset = 48.dp
        // Pixel values depend on screen density; at density 2 the 48dp offset becomes 96px.
        val headerOffsetPx = with(LocalDensity.current) { headerOffset.roundToPx() }
        // The bottom fade ends at 216dp, which is 16dp above the image box's lower edge.
        val bottomFadeEndY = with(LocalDensity.current) { (imageHeight - horizontalPadding).toPx() }
        val gradientHeight = 96.dp
        // The top fade spans the first 96dp of the image, the same height as the half-white band
        // lower down.
        val topFadeEndY = with(LocalDensity.current) { gradientHeight.toPx() }

        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .background(containerColor, RectangleShape)
                    .testTag("featured_store_image_header_${section.id}")
                    // Shifts the header up by the 48dp offset
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The reported height shrinks by the offset and never goes below zero, so
                        // following content stacks under the visible part; for example, 300px
                        // measured with a 96px offset reports 204px.
                        layout(placeable.width, (placeable.height - headerOffsetPx).coerceAtLeast(0)) {
                            // Placing the content at a negative y draws its top 48dp above its own
                            // slot.
                            placeable.placeRelative(0, -headerOffsetPx)
                        }
                    },
        ) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(imageHeight)
                        .clipToBounds()
                        .background(imageBackgroundColor ?: Color.Unspecified, RectangleShape),
            ) {
                // Crop fills the box, and anything scaled past its edges is cut off by
                // clipToBounds on the parent.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Scales about the layer's centre in both axes; an aspectRatio of
                                // 1.2 enlarges the image by 20%, and clipping hides the overflow.
                                scaleX = aspectRatio
                                scaleY = aspectRatio
                            },
                    contentScale = ContentScale.Crop,
                )
                // This overlay appears only when a background color is given: solid at the top,
                // 55% alpha at 48dp, and transparent from 96dp down.
                if (imageBackgroundColor != null) {
                    Box(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.verticalGradient(
                                        0f to imageBackgroundColor,
                                        0.5f to imageBackgroundColor.copy(alpha = 0.55f),
                                        1f to Color.Transparent,
                                        endY = topFadeEndY,
                                    ),
                                ),
                    )
                }
                // A 96dp band lifted 16dp off the bottom edge that fades from transparent to
                // half-transparent white.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .offset(y = -horizontalPadding)
                            .fillMaxWidth()
                            .height(gradientHeight)
                            .background(
                                Brush.verticalGradient(
                                    0f to Color.Transparent,
                                    1f to Color.White.copy(alpha = 0.5f),
                                ),
                            ),
                )
                // Transparent down to 62% of 216dp (about 134dp), then fades toward solid white at
                // 216dp; the gradient clamps past its end, so the last 16dp stay white.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    0f to Color.Transparent,
                                    0.62f to Color.Transparent,
                                    1f to Color.White,
                                    endY = bottomFadeEndY,
                                ),
                            ),
                )
                // The text column sits 80dp above the image's bottom edge, inset 16dp on both
                // sides.
                Column(
                    modifier =
                        Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = horizontalPadding, end = horizontalPadding, bottom = 80.dp),
                ) {
                    // The headline is always drawn; the caption follows 8dp below only when it
                    // survived the blank check.
                    renderAction(message = section.headline)
                    if (sectionTitle != null) {
                        renderTitle(
                            message = sectionTitle,
                            color = Color.White,
                            modifier = Modifier.padding(top = 8.dp),
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws 14sp caption text; the shadow is added only when the color equals Color.White exactly.
     */
    @Composable
    fun renderTitle(
        message: String,
        color: Color,
        modifier: Modifier,
    ) {
        Text(
            text = message,
            modifier = modifier,
            color = color,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            style =
                TextStyle(
                    shadow =
                        if (color == Color.White) {
                            Shadow(
                                color = Color.Black.copy(alpha = 0.7f),
                                offset = Offset(0f, 1f),
                                blurRadius = 4f,
                            )
                        } else {
                            null
                        },
                ),
        )
    }

    /**
     * Draws the 24sp bold white headline with a heavier shadow than the caption: alpha 0.9, 2px
     * offset and 8px blur.
     */
    @Composable
    fun renderAction(
        message: String,
        modifier: Modifier = Modifier,
    ) {
        Text(
            text = message,
            modifier = modifier,
            color = Color.White,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            style =
                TextStyle(
                    shadow =
                        Shadow(
                            color = Color.Black.copy(alpha = 0.9f),
                            offset = Offset(0f, 2f),
                            blurRadius = 8f,
                        ),
                ),
        )
    }
}
