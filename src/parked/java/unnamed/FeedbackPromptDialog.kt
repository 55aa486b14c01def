/*
 * Lays out a feedback prompt as a centred column: a header with a close button, a yellow icon, a
 * title, an explanatory message and a full-width feedback button. It holds no state of its own.
 * Closing calls onDismiss, and the button calls onFeedbackClick, so the caller decides what
 * dismissing and giving feedback actually do. Texts are fixed literals, while colours and the icon
 * come from resources.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FeedbackPromptDialog(
    onDismiss: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    // The 16dp horizontal padding keeps both the texts and the full-width button off the container
    // edges.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header with the close button pushed to the end
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer takes all the free width in the row, which pushes the close
            // button to the end. Without it the button would sit at the start.
            Spacer(Modifier.weight(1f))

            // Close button
            CloseIconButton(null) { onDismiss() }
        }

        // The null content description makes accessibility services skip this decorative icon. The
        // yellow tint replaces the drawable's own colours.
        Icon(
            painter = painterResource(2131231364),
            contentDescription = null,
            tint = Color.Yellow
        )

        // This gap sets the icon apart from the text block; the smaller 8dp gap below keeps the
        // title and message grouped.
        Spacer(Modifier.height(30.dp))

        // Message content
        Text(
            text = "We Value Your Feedback!",
            color = colorResource(2131099951),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(8.dp))

        // Centred like the title, so wrapped lines of this longer message stay aligned under it.
        Text(
            text = "You're among the first to try Looks. Help us improve by completing a quick survey to share your thoughts!",
            color = colorResource(2131099951),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // The button below uses 60 percent corners, which round its ends fully into a pill shape.
        Spacer(Modifier.height(24.dp))

        // Feedback button
        Button(
            onClick = onFeedbackClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(60),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(2131099793),
                contentColor = Color.White
            )
        ) {
            // The label takes the white content colour set in the button colours.
            Text("Feedback")
        }
    }
}
