package unnamed

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun BackButtonContent(onBackClick: () -> Unit) {
    // UI tests find the back button by this tag, so keep it stable.
    val backContentModifier: Modifier =
        Modifier.testTag("token_wallet_developer_back");

    IconButton(
        onClick = onBackClick,
        modifier = backContentModifier,
        content = WalletPlaceholders.backButtonIcon,
    );
}
