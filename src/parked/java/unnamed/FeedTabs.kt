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

/**
 * The caller's modifier comes before width, so its padding adds to the 73 dp width rather than
 * shrinking it. A 7 dp start padding makes the tab 80 dp wide.
 */
@Composable
fun FeedTab(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // clickable comes after the size, so the whole 73 by 32 dp pill is the touch target.
    Surface(
        modifier = modifier.width(73.dp).height(32.dp).clickable { onClick() },
        shape = RoundedCornerShape(15.dp),
        color = if (isSelected) Color(0xFF2BADE3) else Color(0xFFEDEDED)
    ) {
        Text(title)
    }
}

@Composable
fun FeedTabs(
    currentFeedType: PageData,
    onTabClick: (PageData) -> Unit,
) {
    // background is applied after padding, so the white fill lies inside the 16 dp margin. The row
    // needs 75 + 3 × 80 + 3 × 1 = 318 dp for the four tabs.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp).background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        // A tab counts as selected by a type check, so any instance of the matching PageData
        // subtype highlights it.
        FeedTab(
            title = "Popular", isSelected = currentFeedType is PageData.Popular,
            onClick = { onTabClick(PageData.Popular) },
            modifier = Modifier.padding(start = 2.dp)
        )
        FeedTab(
            title = "Following", isSelected = currentFeedType is PageData.Following,
            onClick = { onTabClick(PageData.Following) },
            modifier = Modifier.padding(start = 7.dp)
        )
        FeedTab(
            title = "My Looks", isSelected = currentFeedType is PageData.MyLooks,
            onClick = { onTabClick(PageData.MyLooks) },
            modifier = Modifier.padding(start = 7.dp)
        )
        FeedTab(
            title = "My Faces", isSelected = currentFeedType is PageData.MyFaces,
            onClick = { onTabClick(PageData.MyFaces) },
            modifier = Modifier.padding(start = 7.dp)
        )
    }
}
