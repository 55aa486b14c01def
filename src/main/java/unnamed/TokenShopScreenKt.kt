/*
 * Renders the token shop screen from two view-model flows: state supplies packs, products, wallet
 * and login data, and status tracks the purchase confirmation step. Three effects do the side
 * work: refresh once logged in, pass a purchase request to onLaunch once its product is loaded,
 * and turn a finished confirmation into a single onPurchased call. The status also picks the
 * title, the bottom message and whether back presses are blocked. The bottom bar holds the
 * gradient purchase button and an optional refresh button, and TokenShopContent draws the packs.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled

const val INITIAL_INDEX = 0

@Composable
fun TokenShopScreen(
    viewModel: TokenWalletViewModel,
    onBack: () -> Unit,
    onLaunch: (TokenPurchaseRequest) -> Unit,
    onPurchased: () -> Unit
) {
    // Both flows are collected as Compose state, so each emission recomposes the screen; state
    // carries shop data and status carries the confirmation step.
    val shopState by viewModel.state.collectAsState()
    val purchaseStatus by viewModel.status.collectAsState()

    val products = shopState.products
    val isLoggedIn = shopState.isLoggedIn
    val animationsDisabled = isAnimationDisabled()
    val surfaceColor = Color.White
    val containerColor = Color(0xFFFAF9FC)
    val textColor = Color.Black

    // Packs are listed in descending order.
    val sortedPacks = shopState.packs.sortedByDescending { it.tokens }
    // selectedPack below is null when this id is null or matches no pack, for example before packs
    // load, and it is passed to PurchaseClickAction unchanged.
    val selectedPackId = shopState.selectedPackId

    // Whether onPurchased should be called once the running purchase completes.
    val awaitingCompletion = remember { mutableStateOf(false) }

    val selectedPack = sortedPacks.firstOrNull { it.id == selectedPackId }
    val canPurchase = shopState.canPurchase
    // Only these two statuses block back; during PURCHASING or AWAITING_APPROVAL the back press
    // still reaches onBack.
    val isBackBlocked = purchaseStatus == ConfirmationStatus.CONFIRMING ||
        purchaseStatus == ConfirmationStatus.CONFIRMATION_FAILED

    // Swallow back presses while a purchase is being confirmed.
    BackHandler(enabled = isBackBlocked) {}

    // Load entitlement and product information once the user is logged in.
    LaunchedEffect(isLoggedIn) {
        // The effect restarts on every change of isLoggedIn, but only a change to true, or
        // starting while logged in, triggers a refresh; logging out loads nothing.
        if (isLoggedIn) {
            viewModel.refresh()
        }
    }

    // Launch BillingFlow if the current purchase request is non-null and the product is available for purchase.
    LaunchedEffect(isLoggedIn, shopState.purchaseRequest, products) {
        val request = shopState.purchaseRequest
        // A request whose productId is not yet among the products waits; because products is a
        // key, the effect reruns when they arrive, and onLaunch is called on each rerun that finds
        // a match.
        if (isLoggedIn && request != null && products.containsKey(request.productId)) {
            onLaunch(request)
        }
    }

    LaunchedEffect(isLoggedIn, purchaseStatus) {
        if (!isLoggedIn) {
            // While logged out, status changes are ignored and awaitingCompletion keeps its last
            // value.
            return@LaunchedEffect
        }

        when (purchaseStatus) {
            ConfirmationStatus.IDLE -> {
                // Clearing here means a later COMPLETED with no in-flight status before it does
                // not notify.
                awaitingCompletion.value = false
            }

            ConfirmationStatus.COMPLETED -> {
                // Example: PURCHASING sets the flag, then COMPLETED reads true, clears it, resets
                // the status to IDLE and calls onPurchased once. A COMPLETED seen straight after
                // IDLE, such as a leftover status on entry, reads false and is only reset.
                val shouldNotify = awaitingCompletion.value
                awaitingCompletion.value = false
                // Checks the live flow value rather than the collected snapshot, so a status that
                // has already moved on is not overwritten with IDLE.
                if (viewModel.status.value == ConfirmationStatus.COMPLETED) {
                    viewModel.mutableStatus.value = ConfirmationStatus.IDLE
                }
                if (shouldNotify) {
                    onPurchased()
                }
            }

            else -> {
                // Any other status, such as PURCHASING, CONFIRMING, CONFIRMATION_FAILED or
                // AWAITING_APPROVAL, marks a purchase as in flight.
                awaitingCompletion.value = true
            }
        }
    }

    // Branches are tried top to bottom and the first match wins: CONFIRMATION_FAILED with a
    // pending wallet shows the waiting text, and CONFIRMING shows nothing even when errorMessage
    // is set.
    val statusMessage = when {
        purchaseStatus == ConfirmationStatus.CONFIRMING -> null
        purchaseStatus == ConfirmationStatus.CONFIRMATION_FAILED -> stringResource(R.string.token_shop_status_waiting)
        purchaseStatus == ConfirmationStatus.AWAITING_APPROVAL -> stringResource(R.string.token_shop_status_action_needed)
        shopState.wallet?.isPending == true -> stringResource(R.string.token_shop_status_pending)
        shopState.errorMessage != null -> shopState.errorMessage
        shopState.storeFailed -> stringResource(R.string.token_shop_store_unavailable)
        else -> null
    }
    // AWAITING_APPROVAL reuses the action-needed status string as its title; IDLE and COMPLETED
    // fall back to the plain shop title.
    val screenTitle = when (purchaseStatus) {
        ConfirmationStatus.CONFIRMING -> stringResource(R.string.token_shop_title_confirming)
        ConfirmationStatus.CONFIRMATION_FAILED -> stringResource(R.string.token_shop_title_pending)
        ConfirmationStatus.AWAITING_APPROVAL -> stringResource(R.string.token_shop_status_action_needed)
        ConfirmationStatus.PURCHASING -> stringResource(R.string.token_shop_title_purchasing)
        else -> stringResource(id = R.string.token_shop_title)
    }
    Scaffold(
        modifier = Modifier
            .testTag("token_shop_root"),
        topBar = {
            TopAppBar(
                backgroundColor = Color.Transparent,
                elevation = 0.dp,
                content = {
                    TokenShopTopBarContent(onBack = onBack, isBackBlocked = isBackBlocked)
                }
            )
        },
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(surfaceColor)
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With a null message no Text is emitted, so spacedBy adds no gap for it.
                statusMessage?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.testTag("token_shop_status"),
                        color = textColor.copy(alpha = 0.65f),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // A failed confirmation keeps the button clickable even when canPurchase is false,
                // and the click action receives this flag.
                val isConfirmationFailed = purchaseStatus == ConfirmationStatus.CONFIRMATION_FAILED
                Button(
                    onClick = remember(isConfirmationFailed, viewModel, selectedPack) {
                        PurchaseClickAction(isConfirmationFailed, viewModel, selectedPack, awaitingCompletion)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .alpha(if (!canPurchase && !isConfirmationFailed) 0.6f else 1f)
                        .drawBehind {
                            // The container colors are transparent, so this gradient pill is the
                            // visible button; a radius of half the height gives round ends, e.g.
                            // 56dp high gives 28dp corners.
                            drawRoundRect(
                                brush = Brush.horizontalGradient(listOf(HIGHLIGHT_COLOR, SHADOW_COLOR)),
                                cornerRadius = CornerRadius(size.height / 2)
                            )
                        }
                        .testTag("token_shop_purchase"),
                    enabled = canPurchase || isConfirmationFailed,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = surfaceColor,
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = surfaceColor
                    )
                ) {
                    // The dimming above uses the same condition as enabled, so the 0.6 alpha shows
                    // only when the button cannot be clicked.
                    PurchaseButtonContent(
                        title = screenTitle,
                        canPurchase = canPurchase,
                        purchaseStatus = purchaseStatus
                    )
                }
                // Offer a manual refresh when nothing can be bought right now.
                if (purchaseStatus == ConfirmationStatus.IDLE && !canPurchase && !shopState.loading) {
                    // Shown only when idle, not loading and unable to buy, so it never competes
                    // with a running purchase or load.
                    TextButton(
                        onClick = viewModel::refresh,
                        modifier = Modifier
                            .heightIn(min = 44.dp)
                            .testTag("token_wallet_refresh")
                    ) {
                        Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                    }
                }
            }
        },
        containerColor = containerColor
    ) { padding ->
        val layoutDirection = LocalLayoutDirection.current
        // The top inset is cut by 16dp and clamped at zero, pulling content up under the bar: 56dp
        // becomes 40dp, and 10dp becomes 0dp.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = padding.calculateStartPadding(layoutDirection),
                    top = (padding.calculateTopPadding() - 16.dp).coerceAtLeast(0.dp),
                    end = padding.calculateEndPadding(layoutDirection),
                    bottom = padding.calculateBottomPadding()
                )
        ) {
            // The view model itself serves as shopActions, so pack selection in the content goes
            // straight back to the same state flow.
            TokenShopContent(
                isLoggedIn = isLoggedIn,
                isAnimationDisabled = animationsDisabled,
                textColor = textColor,
                packs = sortedPacks,
                shopState = shopState,
                selectedPackId = selectedPackId,
                packIcons = products,
                surfaceColor = surfaceColor,
                shopActions = viewModel,
                purchaseState = purchaseStatus,
            )
        }
    }
}

/**
 * Start color of the purchase button's horizontal gradient, drawn from x = 0; SHADOW_COLOR is its
 * end color.
 */
val HIGHLIGHT_COLOR = Color(0xFF913DE0)

val SHADOW_COLOR = Color(0xFF521A91)

val BACKGROUND_COLOR = Color(0xFFE3CFFF)
