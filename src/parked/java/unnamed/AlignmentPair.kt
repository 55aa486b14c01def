/*
 * Gives a remembered AlignmentPair for a vertical arrangement and a horizontal alignment. When the
 * arguments are Top and HorizontalStart it returns the shared defaultPair without calling
 * remember.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private val defaultPair = AlignmentPair(ArrangementSpec.Top, AlignmentDefaults.Companion.HorizontalStart)

@Composable
internal fun rememberAlignmentPair(alignment: ArrangementSpec.Vertical, imeAlignment: AlignmentSpec.Horizontal) = if (alignment == ArrangementSpec.Top && imeAlignment == AlignmentDefaults.Companion.HorizontalStart) defaultPair else remember(alignment, imeAlignment) {
    AlignmentPair(alignment, imeAlignment)
}
