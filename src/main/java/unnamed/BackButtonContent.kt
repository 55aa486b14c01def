/*
 * Shows a back-arrow icon button that calls onBack when tapped. It carries a fixed test tag so UI
 * tests can find it.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun BackButtonContent(onBack: () -> Unit) {
    // UI tests find the button by this exact tag string, so changing the string breaks them.
    val backContentModifier: Modifier =
        Modifier.testTag("token_wallet_developer_back");

    IconButton(
        onClick = onBack,
        modifier = backContentModifier,
    ) {
        // The back arrow carries no content description.
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
