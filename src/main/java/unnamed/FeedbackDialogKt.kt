/*
 * Builds the body of a feedback prompt as a centred column: a top row with a close button pushed
 * to the right edge, a chat icon, a bold title, a description and a full-width survey button. It
 * keeps no state and decides nothing itself. Each user action is handed to one of the two caller
 * lambdas, onDismiss from the close button and onFeedbackClick from the survey button, so the
 * caller owns showing and hiding the prompt.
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
fun showFeedbackDialog(
    onDismiss: () -> Unit,
    onFeedbackClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
    ) {
        // The row fills the width so the weighted spacer has room to push the close button to the
        // end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Pushes the close button to the end of the row
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(null) { onDismiss() }
        }
        // A null content description leaves the icon out of accessibility services as decorative;
        // Color.Unspecified keeps the drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.ic_chat),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The gaps of 30, 8 and 24 dp separate the icon, title, description and button.
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = "We Value Your Feedback!",
            color = colorResource(R.color.text_primary),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "You're among the first to try Looks. Help us improve by completing a quick survey to share your thoughts!",
            color = colorResource(R.color.text_primary),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The transparent content colour would hide any child that relies on the button's default
        // content colour, which is why the label sets white explicitly.
        Button(
            onClick = onFeedbackClick,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(60.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.primary),
                contentColor = Color.Transparent
            )
        ) {
            // The 9 dp vertical padding adds to the button's own inner padding, so the pill is
            // taller than a default button.
            Text(
                text = "Leave Survey",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                modifier = Modifier.padding(vertical = 9.dp)
            )
        }
    }
}
