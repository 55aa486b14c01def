/*
 * Draws the AI parts of the watch face detail screen: a small badge, and a section with a heading,
 * body text and an optional create action. All text, icons and colours come from resources, and
 * each element carries a test tag for UI tests. The section keeps no state. The caller decides
 * through showCreate whether the action row appears, and handles its click.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Padding is applied after background, so the 4 dp inset is filled with the background colour. The
 * result is a 24 dp tinted square around a 16 dp icon. The label doubles as the content
 * description for screen readers.
 */
@Composable
fun AiBadge() {
    val starIcon = painterResource(2131231291)
    val label = stringResource(2131887422)
    val iconTint = colorResource(2131099980)
    val backgroundColour = colorResource(2131099979)

    Icon(
        painter = starIcon,
        contentDescription = label,
        modifier = Modifier
            .testTag("watchface_detail_ai_badge")
            .background(
                color = backgroundColour,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(4.dp)
            .size(16.dp),
        tint = iconTint,
    )
}

@Composable
fun AiSection(
    showCreate: Boolean,
    onCreateClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .testTag("watchface_detail_ai_section")
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading takes both its style and its colour from the shared text style.
        val headingStyle = AppTextStyles.sectionHeading
        Text(
            text = stringResource(2131887425),
            color = colorResource(headingStyle.colorRes),
            style = headingStyle.textStyle,
        )

        // The body text uses a fixed 12 sp size and its own colour, not the shared heading style.
        Text(
            text = stringResource(2131887424),
            color = colorResource(2131099956),
            fontSize = 12.sp,
        )

        if (showCreate) {
            // clickable comes before padding, so the 8 dp vertical padding counts as part of the
            // touch target. Role.Button lets accessibility services announce the row as a button.
            Row(
                modifier = Modifier
                    .testTag("watchface_detail_ai_create")
                    .clickable(
                        role = Role.Button,
                        onClick = onCreateClicked,
                    )
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null because the text beside the icon already names the
                // action. Icon and text use the same colour resource.
                Icon(
                    painter = painterResource(2131231291),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(2131099981),
                )

                Text(
                    text = stringResource(2131887423),
                    color = colorResource(2131099981),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
