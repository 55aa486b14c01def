/*
 * Draws a full-size screen that stacks an image, a title and a body text in a centered column. The
 * body shows either the message or the primary button's text, chosen from the two flags.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun showMessageDialog(title: String, message: String, primaryButton: String?, isFollowing: Boolean) {
    // Children are 8dp apart and centered as a group both ways, inside 16dp of padding on every
    // side.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(2131231291),
            contentDescription = null,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        Text(
            text = title,
            color = colorResource(R.color.auth_legal_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // The message shows when isFollowing is true or primaryButton is null. Otherwise the
        // button's text replaces it: isFollowing false with primaryButton "Follow" shows "Follow".
        val formattedMessage = if (isFollowing || primaryButton == null) message else primaryButton
        Text(
            text = formattedMessage,
            color = colorResource(R.color.auth_legal_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
