/*
 * Composable body for a box with constraints that works out a share item size from maxWidth and
 * renders a dropdown menu through DropdownMenuRenderer. The size feeds a remembered
 * SharePickerHandler, which is passed as the menu's onDismiss along with a content modifier and
 * padding.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class BoxWithConstraintsLambda(
    val state: ShareSheetState,
    val listener: StoreActions.NewCommentStored
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Item size: half of the width left after paddings and spacing, kept within the allowed range
        val size = ((maxWidth - SharePickerDefaults.START_PADDING - SharePickerDefaults.END_PADDING - (SharePickerDefaults.ITEM_SPACING * 2)) / 2).coerceIn(
            SharePickerDefaults.MIN_SIZE, SharePickerDefaults.MAX_SIZE)
        // The start padding is the same one subtracted when computing size, while the end padding
        // is a fixed 20.dp.
        val padding = PaddingValues(
            start = SharePickerDefaults.START_PADDING,
            end = 20.dp)

        val contentModifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = 0.dp,
                top = 4.dp,
                end = 0.dp,
                bottom = 8.dp
            )

        // Keyed on all three inputs, so a width change that alters size builds a new handler.
        val renderer = remember(state, listener, size) {
            SharePickerHandler(state, listener, size)
        }

        DropdownMenuRenderer.render(contentModifier,
            contentPadding = padding,
            onDismiss = renderer)
    }
}
