package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The token shop's back arrow; it does nothing while a purchase is being confirmed. */
@Composable
fun TokenShopTopBarContent(onBack: () -> Unit, isBackBlocked: Boolean) {
    IconButton(onClick = onBack, enabled = !isBackBlocked, modifier = Modifier.testTag("token_shop_back")) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.Black)
    }
}

/** The purchase button's label, or a spinner while the store or the server is working on a purchase. */
@Composable
fun PurchaseButtonContent(title: String, canPurchase: Boolean, purchaseStatus: ConfirmationStatus) {
    if (purchaseStatus == ConfirmationStatus.PURCHASING || purchaseStatus == ConfirmationStatus.CONFIRMING) {
        CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.testTag("token_shop_progress"))
    } else {
        Text(text = title, fontSize = 17.sp, color = if (canPurchase) Color.White else Color.White.copy(alpha = 0.8f))
    }
}

/**
 * The purchase button's click: after a failed confirmation it sends the purchase again, otherwise
 * it buys the selected pack and marks the purchase as awaited.
 */
class PurchaseClickAction(
    private val isConfirmationFailed: Boolean,
    private val viewModel: TokenWalletViewModel,
    private val selectedPack: TokenPack?,
    private val awaitingCompletion: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isConfirmationFailed) {
            viewModel.retryConfirmation()
        } else if (selectedPack != null) {
            awaitingCompletion.value = true
            viewModel.purchase(selectedPack)
        }
    }
}

/** The background of the token wallet's developer screen. */
val ScreenBackgroundColor = Color(0xFFFAF9FC)
