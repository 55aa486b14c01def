/*
 * Builds the scrolling token-shop screen inside a BoxWithConstraints scope: a header animation and
 * title, the signed-in user's balance, one tappable card per pack, and a spinner or message when
 * there are no packs. Every value comes in as a parameter, and the only state kept here is the
 * remembered scroll and animation state. Tapping an enabled card passes that pack to
 * shopActions.selectPack. The highlight follows selectedPackId, so the shown selection changes
 * only when the caller recomposes with a new id. Prices come from packIcons, looked up by each
 * pack's productId.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.ralvevan.facerrel.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import java.text.NumberFormat

/**
 * Two separate sign-in flags are read: isLoggedIn drives only the header animation, while
 * shopState.isLoggedIn decides the balance block and the empty-list message. Cards accept taps
 * only while purchaseState is ConfirmationStatus.IDLE.
 */
@Composable
fun BoxWithConstraintsScope.TokenShopContent(
    isLoggedIn: Boolean,
    isAnimationDisabled: Boolean,
    textColor: Color,
    packs: List<TokenPack>,
    shopState: TokenWalletViewState,
    selectedPackId: String?,
    packIcons: Map<String, PackIcon>,
    surfaceColor: Color,
    shopActions: TokenWalletViewModel,
    purchaseState: ConfirmationStatus
) {
    // maxWidth comes from the BoxWithConstraints scope. For example, at 411dp the header is
    // compact, with no gap above the title and 16dp below it. At 800dp it gets a 24dp gap above
    // and 40dp below.
    val compactHeader = maxWidth < 720.dp

    // Padding is applied after verticalScroll, so it sits inside the scrolling content and moves
    // with it. Spacing is 0dp, so the explicit Spacers alone set the vertical gaps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 0.dp, end = 24.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.token_shop_animation))
        // The animation only runs while signed in and with animations on
        val animationState = animateLottieCompositionAsState(
            composition = composition,
            isPlaying = isLoggedIn && !isAnimationDisabled,
            iterations = LottieConstants.IterateForever
        )
        val restrictedHintText = stringResource(R.string.text_neets_units_description)
        // The progress lambda pins the frame to 0f when playback is off, so a still first frame
        // shows rather than wherever playback last stopped. Width is capped at 362dp, and
        // aspectRatio derives the height from that width.
        LottieAnimation(
            composition = composition,
            progress = { if (isLoggedIn && !isAnimationDisabled) animationState.progress else 0f },
            modifier = Modifier
                .widthIn(max = 362.dp)
                .fillMaxWidth()
                .aspectRatio(1.9917469f)
                .semantics { contentDescription = restrictedHintText }
        )
        // Gap above the title is 0dp when compact and 24dp otherwise.
        Spacer(modifier = Modifier.height(if (compactHeader) 0.dp else 24.dp))
        Text(
            text = stringResource(R.string.token_shop_title),
            modifier = Modifier.padding(bottom = if (compactHeader) 16.dp else 40.dp),
            color = textColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.7).sp,
            textAlign = TextAlign.Center
        )
        // The balance row and its divider appear only when the wallet is non-null and
        // shopState.isLoggedIn is true. Otherwise the whole block is skipped.
        shopState.wallet?.takeIf { shopState.isLoggedIn }?.let { balance ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the label take the free width, pushing the balance pill to the
                // end of the row.
                Text(
                    text = stringResource(R.string.token_shop_current_balance),
                    modifier = Modifier.weight(1f),
                    color = SHADOW_COLOR,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                // The integer formatter of the default locale groups digits, e.g. 12500 becomes
                // "12,500" under a US locale. The same string feeds both the visible number and
                // the accessibility sentence.
                val formattedBalance = NumberFormat.getIntegerInstance().format(balance.balance)
                val balanceText = stringResource(
                    R.string.token_shop_balance_tokens,
                    formattedBalance
                )
                // clip(CircleShape) comes before background, so the pill outline comes from the
                // clip even though the background itself uses RectangleShape. The row's
                // contentDescription reads the full balance sentence.
                Row(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(
                            color = HIGHLIGHT_COLOR.copy(alpha = 0.12f),
                            shape = RectangleShape
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                        .testTag("token_shop_current_balance")
                        .semantics { contentDescription = balanceText },
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no description of its own; the enclosing row's
                    // contentDescription already covers it.
                    Icon(
                        painter = painterResource(R.drawable.ic_neets),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.Unspecified
                    )
                    Text(
                        text = formattedBalance,
                        color = SHADOW_COLOR,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            HorizontalDivider(
                modifier = Modifier.padding(top = 12.dp),
                thickness = 0.dp,
                color = HIGHLIGHT_COLOR.copy(alpha = 0.2f)
            )
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Cards appear in list order, and a card counts as selected when its id equals
        // selectedPackId.
        packs.forEach { pack ->
            val selected = pack.id == selectedPackId
            // Store prices are keyed by product id; with no price the price text is empty.
            val quote = pack.productId?.let { packIcons[it] }?.formattedPrice
            // One shape is shared by clip, border and Surface so their edges line up.
            val shape = RoundedCornerShape(24.dp)

            Box {
                // A card is enabled only when no purchase is running (IDLE), the pack is available
                // and it has a productId, so any active purchase disables every card. Selected
                // cards get a two-color gradient and a 2dp border. Others get a flat surfaceColor
                // fill and a faint 1dp border. The Surface color is transparent so the modifier
                // background shows through. The testTag embeds productId, which reads "null" when
                // absent.
                Surface(
                    onClick = { shopActions.selectPack(pack) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 84.dp)
                        .clip(shape)
                        .background(
                            brush = if (selected) {
                                Brush.linearGradient(listOf(HIGHLIGHT_COLOR, SHADOW_COLOR))
                            } else {
                                Brush.linearGradient(listOf(surfaceColor, surfaceColor))
                            }
                        )
                        .border(
                            width = if (selected) 2.dp else 1.dp,
                            color = if (selected) BACKGROUND_COLOR else textColor.copy(alpha = 0.10f),
                            shape = shape
                        )
                        .testTag("token_shop_pack_${pack.productId}")
                        .semantics { this.selected = selected },
                    enabled = purchaseState == ConfirmationStatus.IDLE && pack.available && pack.productId != null,
                    shape = shape,
                    color = Color.Transparent
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Coil loads the same drawable for every pack; the productId serves as its
                        // content description.
                        AsyncImage(
                            model = R.drawable.ic_neets,
                            contentDescription = pack.productId,
                            modifier = Modifier.size(46.dp)
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        Text(
                            text = NumberFormat.getIntegerInstance().format(pack.tokens),
                            color = textColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // As the only weighted child in the row, this spacer takes all leftover
                        // width and pushes the price to the right edge.
                        Spacer(modifier = Modifier.weight(10f))
                        Text(
                            text = quote ?: "",
                            color = textColor,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
                // Badge shown on the first pack only
                if (pack.id == packs.firstOrNull()?.id) {
                    // Box draws children in order, so the badge paints over the card. The -12dp
                    // offset lifts it so it overlaps the card's top edge.
                    Text(
                        text = stringResource(R.string.token_shop_popular_badge),
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .offset(y = (-12).dp)
                            .background(
                                color = colorResource(R.color.token_shop_badge_background),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .border(
                                width = 1.dp,
                                color = colorResource(R.color.token_shop_badge_border),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = SHADOW_COLOR,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // 8dp gap after every card, including the last.
            Spacer(modifier = Modifier.height(8.dp))
        }
        // With no packs, loading shows a spinner. When not loading, the message depends on
        // shopState.isLoggedIn: signed in shows the loading-failed text, and signed out shows the
        // loading text.
        if (packs.isEmpty()) {
            if (shopState.loading) {
                CircularProgressIndicator(color = HIGHLIGHT_COLOR)
            } else {
                val emptyMessage = if (shopState.isLoggedIn) R.string.token_shop_packs_loading_failed else R.string.token_shop_packs_loading
                Text(
                    text = stringResource(emptyMessage),
                    color = textColor.copy(alpha = 0.6f),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Bottom padding so the last item is not flush with the scroll end.
        Spacer(modifier = Modifier.height(12.dp))
    }
}
