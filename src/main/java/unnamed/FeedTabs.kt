/*
 * Draws one fixed-size, rounded, clickable feed tab; the caller keeps the selected state and
 * changes it through onClick, and selection changes only the background colour.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FeedTab(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The caller's modifier comes first, so the fixed 73 by 32 dp size and the click handler are
    // appended after whatever it sets.
    Surface(
        modifier = modifier.width(73.dp).height(32.dp).clickable { onClick() },
        shape = RoundedCornerShape(15.dp),
        color = if (isSelected) Color(0xFF2BADE3) else Color(0xFFEDEDED)
    ) {
        Text(title)
    }
}
