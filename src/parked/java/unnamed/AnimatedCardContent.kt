/*
 * Draws one popup card in three stacked parts. The first is a header row with the item's icon,
 * title and optional subtitle. The second is an action row with an optional secondary label and a
 * filled primary button. The third is a thin separator. The card holds no state of its own. The
 * secondary label calls onLabelChanged with the item, and the primary button calls onResultReady
 * with the item and the given onAction handler.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedVisibilityScope.AnimatedCardContent(
    item: PopupItemSpec,
    viewModel: StateCallbacks,
    onAction: ActionHandler
) {
    // Only top padding is set here; each row adds its own side padding, so the white background
    // spans the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .padding(top = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PopupItemIcon(item)
            // weight(1f) gives the text column all the width left after the icon, so long titles
            // wrap instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f).padding(start = 16.dp)) {
                Text(
                    text = item.title,
                    color = colorResource(2131099951),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // When there is no subtitle, nothing is emitted and no gap is reserved below the
                // title.
                item.subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(2131099955),
                        fontSize = 14.sp
                    )
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer absorbs the free width, which pushes both buttons to the end of
            // the row.
            Spacer(Modifier.weight(1f))

            // The secondary label appears only when the item provides text for it; otherwise the
            // primary button stands alone.
            item.secondaryActionText?.let { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .clickable { viewModel.onLabelChanged(item) }
                        .padding(horizontal = 24.dp, vertical = 10.dp),
                    color = colorResource(2131099931),
                    fontWeight = FontWeight.Bold
                )
            }

            // Background and clickable come before padding, so the rounded fill and the touch area
            // both include the 24 by 10 dp padding around the text.
            Text(
                text = item.actionText,
                modifier = Modifier
                    .background(colorResource(2131099931), RoundedCornerShape(20.dp))
                    .clickable { viewModel.onResultReady(item, onAction) }
                    .padding(horizontal = 24.dp, vertical = 10.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        }

        // thin separator line below the card
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .height(1.dp)
                .background(colorResource(2131099808), RectangleShape)
        )
    }
}
