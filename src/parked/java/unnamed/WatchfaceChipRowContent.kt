/*
 * Emits one clickable rounded chip per WatchfaceChipValue into the caller's FlowRow scope, so
 * wrapping is left to that flow layout. Each chip reports its actionValue through onSelected and
 * shows an optional icon before its label.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FlowRowScope.WatchfaceChipRowContent(
    items: ArrayList<WatchfaceChipValue>,
    onSelected: (String) -> Unit
) {
    for (chipValue in items) {
        val logoId = chipValue.drawableResId
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(90))
                .background(colorResource(2131099799))
                .clickable { onSelected(chipValue.actionValue) }
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 4 dp spacer are drawn only when a drawable id is set, so a
            // text-only chip starts its label right after the 12 dp padding.
            if (logoId != null) {
                val painter = painterResource(logoId)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            Text(
                text = chipValue.label,
                color = colorResource(2131099804),
                fontSize = 14.sp,
                fontWeight = TO0.d
            )
        }
    }
}
