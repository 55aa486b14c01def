/*
 * Builds loading-placeholder screens out of shaded rounded blocks. Most blocks are PreviewBox
 * calls, which size a Box, clip it and fill it with a horizontal gradient that runs
 * highlightColor, dividerColor, highlightColor. The section composables only arrange these blocks
 * with rows, columns, spacers and weights. PlaceholderScreen stacks HeaderSection,
 * CardContentSection, AutofillBar, NumberSections and RequestedList as items of one LazyColumn.
 * ItemChips and FieldBoxSection emit their children straight into the caller's layout instead of
 * into a container of their own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/* Placeholder (skeleton) sections built from shaded boxes. */

/** Tones of the placeholder fill. */
val highlightColor = Color(0xFFE6E8EB)
/**
 * Middle stop of the placeholder gradient; highlightColor sits at both ends, so each block shows a
 * band of this tone across its centre.
 */
val dividerColor = Color(0xFFF7F8F9)

/** Header placeholder: a round avatar, two text lines and a pill on the right. */
@Composable
fun HeaderSection() {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // CircleShape is itself a RoundedCornerShape, which is why it fits PreviewBox's shape
        // parameter.
        PreviewBox(48.dp, 48.dp, CircleShape)
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the text column all the width left after the fixed boxes and spacers,
        // which pushes the pill to the right edge: at 360dp wide that is 360 - 48 - 16 - 16 - 88 =
        // 192dp.
        Column(Modifier.weight(1f)) {
            PreviewBox(128.dp, 16.dp, RoundedCornerShape(8.dp))
            Spacer(Modifier.height(8.dp))
            PreviewBox(104.dp, 12.dp, RoundedCornerShape(8.dp))
        }
        Spacer(Modifier.width(16.dp))
        // A 90dp corner on a 32dp-high box gives fully rounded ends, as with the other pills here.
        PreviewBox(88.dp, 32.dp, RoundedCornerShape(90.dp))
    }
}

/** A title line followed by a wrapping row of pills, one per given width. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ItemChips(maxWidth: Dp, chips: List<Dp>) {
    // maxWidth sets only the title width; chip widths come from chips, and an empty list still
    // leaves the FlowRow's 20dp bottom padding.
    PreviewBox(maxWidth, 16.dp, RoundedCornerShape(8.dp))
    Spacer(Modifier.height(8.dp))
    FlowRow(
        modifier = Modifier.padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (width in chips) {
            PreviewBox(width, 32.dp, RoundedCornerShape(90.dp))
        }
    }
}

/** Three text-line placeholders of decreasing width. */
@Composable
fun RequestedList() {
    Column(
        modifier = Modifier.padding(bottom = 20.dp),
    ) {
        // Dp.Unspecified makes PreviewBox skip its own width, so the fillMaxWidth fraction decides
        // it: in a 360dp column the three lines are 360, about 331 and about 245dp.
        PreviewBox(Dp.Unspecified, 14.dp, RoundedCornerShape(8.dp), Modifier.fillMaxWidth(1.0f))
        Spacer(Modifier.height(8.dp))
        PreviewBox(Dp.Unspecified, 14.dp, RoundedCornerShape(8.dp), Modifier.fillMaxWidth(0.92f))
        Spacer(Modifier.height(8.dp))
        PreviewBox(Dp.Unspecified, 14.dp, RoundedCornerShape(8.dp), Modifier.fillMaxWidth(0.68f))
    }
}

/** A square card with a centred block and a row of page dots plus a pill at the bottom. */
@Composable
fun CardContentSection(modifier: Modifier) {
    Box(modifier.fillMaxWidth().background(colorResource(2131099785))) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(colorResource(2131099785))
                .aspectRatio(1f),
        ) {
            Box(
                Modifier
                    .align(Alignment.Center)
                    .size(168.dp)
                    .clip(RoundedCornerShape(44.dp))
                    .composed { background(Brush.horizontalGradient(listOf(highlightColor, dividerColor, highlightColor))) },
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first dot is 20dp wide and the other two 8dp; at 8dp high with round corners
                // the narrow ones draw as circles.
                repeat(3) { index ->
                    PreviewBox(if (index == 0) 20.dp else 8.dp, 8.dp, RoundedCornerShape(90.dp))
                }
                // With the Row's 8dp spacing on both sides of it, this spacer leaves 24dp between
                // the last dot and the pill.
                Spacer(Modifier.width(8.dp))
                PreviewBox(72.dp, 28.dp, RoundedCornerShape(90.dp))
            }
        }
    }
}

/** A title line above a horizontally scrolling list. */
@Composable
fun AutofillBar() {
    Column(Modifier.fillMaxWidth()) {
        // The padding comes before PreviewBox's width, so the 184dp box is inset 16dp and lines up
        // with the LazyRow's 16dp content padding.
        PreviewBox(184.dp, 16.dp, RoundedCornerShape(8.dp), modifier = Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(12.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Three 120dp tiles with 12dp gaps and 16dp padding on each side need 416dp, so
            // narrower screens scroll the row.
            items(3) { PreviewBox(120.dp, 120.dp, RoundedCornerShape(12.dp)) }
        }
    }
}

/** Two text lines of a field label and value. */
@Composable
fun FieldBoxSection() {
    // Emits its blocks directly into the caller's layout and ends with a 16dp spacer before
    // whatever follows.
    PreviewBox(88.dp, 16.dp, RoundedCornerShape(8.dp))
    Spacer(Modifier.height(8.dp))
    PreviewBox(144.dp, 14.dp, RoundedCornerShape(8.dp))
    Spacer(Modifier.height(16.dp))
}

/** Two icon-and-label groups separated by a vertical divider. */
@Composable
fun NumberSections() {
    // IntrinsicSize.Min sizes the row to its content height, 28dp from the tallest box, so the
    // divider's fillMaxHeight matches it; the four weighted spacers split the leftover width
    // equally and centre each group in its half.
    Row(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.weight(1f))
        PreviewBox(28.dp, 28.dp, CircleShape)
        Spacer(Modifier.width(8.dp))
        PreviewBox(40.dp, 14.dp, RoundedCornerShape(8.dp))
        Spacer(Modifier.weight(1f))
        Box(Modifier.width(1.dp).fillMaxHeight().background(colorResource(2131099815)))
        Spacer(Modifier.weight(1f))
        PreviewBox(20.dp, 20.dp, RoundedCornerShape(10.dp))
        Spacer(Modifier.width(8.dp))
        PreviewBox(24.dp, 14.dp, RoundedCornerShape(8.dp))
        Spacer(Modifier.weight(1f))
    }
}

/** Full-screen placeholder with a vertically scrolling list of sections. */
@Composable
fun PlaceholderScreen() {
    // The Box and the list paint the same color resource, so the background also shows below the
    // last item.
    Box(Modifier.fillMaxSize().background(colorResource(2131099987))) {
        LazyColumn(Modifier.fillMaxSize().background(colorResource(2131099987))) {
            item { HeaderSection() }
            item { CardContentSection(Modifier) }
            item { AutofillBar() }
            item { NumberSections() }
            item { RequestedList() }
        }
    }
}

/* ---------------- Shared helpers ---------------- */

/** A shaded box; an unspecified [width] leaves the width to [modifier]. */
@Composable
fun PreviewBox(
    width: Dp, height: Dp, shape: RoundedCornerShape, modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its padding or fillMaxWidth acts outside the fixed
    // width and height; clip precedes background so the gradient is cut to the shape.
    Box(
        modifier
            .then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier)
            .height(height)
            .clip(shape)
            .composed { background(Brush.horizontalGradient(listOf(highlightColor, dividerColor, highlightColor))) },
    )
}
