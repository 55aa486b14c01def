/*
 * Shows a pill-shaped badge with the credit balance after a purchase, fades and springs it in,
 * rolls each digit up from the previous balance, then fades, lifts and collapses it. A
 * LaunchedEffect keyed on animate runs the whole timeline, driving four Animatables and two
 * boolean states. The Layout reads heightFraction to shrink the height it reports, and each
 * CreditDigitReel reads showCurrent to start scrolling its column of labels. BadgeText gives every
 * piece of text the same style. onFinished runs when the timeline ends or is cancelled, but only
 * once the badge has started to appear.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/** Badge showing the credit balance after a purchase, rolling each digit up from the previous balance. */
@Composable
internal fun AiCreationPurchaseBadge(
    confirmation: CreditConfirmation,
    animate: Boolean,
    onFinished: () -> Unit,
) {
    val disableAnimations = isAnimationDisabled()
    // The long-running effect is not restarted when these values change, so it reads them through
    // updated state to see the latest ones.
    val currentDisableAnimations = rememberUpdatedState(disableAnimations)
    val currentOnFinished = rememberUpdatedState(onFinished)
    // The badge starts invisible and slightly shrunk, with no offset, and heightFraction at 1
    // keeps it at full height until the final collapse.
    val badgeAlpha = remember { Animatable(0f) }
    val badgeScale = remember { Animatable(0.88f) }
    val badgeOffsetY = remember { Animatable(0f) }
    val heightFraction = remember { Animatable(1f) }
    // Set once the first delay has passed; the finally block checks it, so a cancellation before
    // that point skips onFinished.
    val started = remember { mutableStateOf(false) }
    val showCurrent = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val fontSizeDp = with(density) { 17.sp.toDp() }
    val spacing = 8.dp
    val liftPx = with(density) { spacing.toPx() }
    // Added to the measured badge height, so the badge takes up extra space below itself until it
    // collapses.
    val verticalSpacePx = with(density) { 16.dp.toPx() }

    val locale = LocalConfiguration.current.locales[0]
    val nf = NumberFormat.getIntegerInstance(locale)
    // Uses the locale's grouping, so 1234 formats as "1,234" in English and separators take their
    // own slots in the reel row.
    val current = nf.format(confirmation.balance)
    // When this is null, the badge shows only plain text with no digit reels.
    val previousBalance = confirmation.previousBalance
    // Digits of the previous balance, least significant first.
    val previousDigits = previousBalance?.let { nf.format(it) }?.filter { it.isDigit() }?.reversed()

    val message = stringResource(R.string.ai_creation_credit_balance_added, current)

    // If animate is false the effect returns at once and onFinished is never called. If animate
    // changes, this run is cancelled and its finally block still runs.
    LaunchedEffect(animate) {
        if (!animate) return@LaunchedEffect
        try {
            // Runs at normal speed regardless of the global animation scale.
            withContext(object : MotionDurationScale {
                override val scaleFactor: Float
                    get() = 1f
            }) {
                delay(250)
                started.value = true
                launch {
                    badgeAlpha.animateTo(
                        1f,
                        if (currentDisableAnimations.value) {
                            tween(160, easing = CubicBezierEasing(0f, 0f, 0.58f, 1f))
                        } else {
                            spring(dampingRatio = 0.86f, stiffness = 503.55124f)
                        },
                    )
                }
                launch { badgeScale.animateTo(1f, spring(dampingRatio = 0.86f, stiffness = 503.55124f)) }
                // The reels start 300 ms after the badge appears, and the full balance is then
                // held for 3500 ms.
                delay(300)
                showCurrent.value = true
                delay(3500)
                launch { badgeScale.animateTo(0.94f, tween(280, easing = CubicBezierEasing(0.42f, 0f, 1f, 1f))) }
                launch { badgeOffsetY.animateTo(-liftPx, tween(280, easing = CubicBezierEasing(0.42f, 0f, 1f, 1f))) }
                // Scale and lift are launched beside the fade. The fade is awaited, so the height
                // collapse starts only after the 280 ms fade ends.
                badgeAlpha.animateTo(0f, tween(280, easing = CubicBezierEasing(0.42f, 0f, 1f, 1f)))
                heightFraction.animateTo(
                    0f,
                    tween(
                        if (currentDisableAnimations.value) 150 else 240,
                        easing = CubicBezierEasing(0f, 0f, 0.58f, 1f),
                    ),
                )
            }
        } finally {
            // This also runs when the coroutine is cancelled, so onFinished fires even if the
            // badge is removed partway through.
            if (started.value) currentOnFinished.value()
        }
    }

    // A custom Layout lets the reported height follow heightFraction while the badge itself keeps
    // its natural size.
    Layout(
        content = {
            Row(
                Modifier
                    .graphicsLayer {
                        alpha = badgeAlpha.value
                        if (!disableAnimations) {
                            scaleX = badgeScale.value
                            scaleY = badgeScale.value
                        }
                        translationY = badgeOffsetY.value
                    }
                    .background(Color(0x1F913DE0), RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(2131231242),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                // Reserves a minimum width and aligns the content to the end, so a balance that
                // gains digits grows leftward.
                Box(Modifier.widthIn(min = fontSizeDp * 3.467f), contentAlignment = Alignment.CenterEnd) {
                    if (!disableAnimations && previousBalance != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            current.forEachIndexed { index, char ->
                                val digit = Character.digit(char, 10)
                                // Character.digit returns -1 for grouping separators, and those
                                // get the fade-in branch instead of a reel.
                                if (digit >= 0) {
                                    // Position of this digit counted from the right.
                                    val position = current.drop(index + 1).count { it.isDigit() }
                                    // Looking up by place value lines old and new digits up. For
                                    // "1,234" with previous "999", position 3 finds no old digit,
                                    // so that reel starts blank.
                                    val previousDigit = previousDigits?.getOrNull(position)?.let { Character.digit(it, 10) }
                                    CreditDigitReel(previousDigit, digit, position, showCurrent.value, locale)
                                } else {
                                    // Separators stay hidden until showCurrent, then fade in over
                                    // 220 ms after a 900 ms delay.
                                    val separatorAlpha by animateFloatAsState(
                                        targetValue = if (showCurrent.value) 1f else 0f,
                                        animationSpec = tween(220, 900, CubicBezierEasing(0f, 0f, 0.58f, 1f)),
                                        label = "Credit separator",
                                    )
                                    Box(Modifier.graphicsLayer { alpha = separatorAlpha }) {
                                        BadgeText(char.toString())
                                    }
                                }
                            }
                        }
                    } else {
                        BadgeText(current)
                    }
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("ai_creation_purchase_balance")
            .clearAndSetSemantics { contentDescription = message },
    ) { measurables, constraints ->
        val placeable = measurables.single().measure(constraints.copy(minWidth = 0, minHeight = 0))
        // The badge collapses with heightFraction once it has faded out.
        val fullHeight = placeable.height + verticalSpacePx
        // For example, a 40 px badge plus 32 px of space gives 72 px, and a heightFraction of 0.5
        // reports 36 px.
        layout(constraints.maxWidth, (heightFraction.value * fullHeight).roundToInt()) {
            placeable.placeRelative(0, 0)
        }
    }
}

/**
 * Shows one digit as a clipped window over a vertical column of labels, which slides up as
 * progress goes from 0 to 1 and stops on the last label.
 */
@Composable
private fun CreditDigitReel(previousDigit: Int?, digit: Int, position: Int, showCurrent: Boolean, locale: Locale) {
    val fontSizeDp = with(LocalDensity.current) { 17.sp.toDp() }
    val density = LocalDensity.current
    // Row height snapped to whole pixels so every reel step lines up.
    val rowHeight = with(density) { (fontSizeDp * 1.6f).roundToPx().toDp() }
    // The visible window is shorter than a label row, so the neighbouring labels above and below
    // are cut off.
    val cellHeight = fontSizeDp * 1.2f
    // Grouping is off and each digit is formatted alone, so each label is a single locale digit.
    val nf = NumberFormat.getIntegerInstance(locale).apply { isGroupingUsed = false }
    // For example, previous 7 and new 2 at position 1 gives (2-7+10)%10 = 5 steps plus 10 extra
    // turns, so 16 labels from 7 through 2. A null previous digit gives a blank label, then the
    // new digit. An unchanged digit at position 3 or higher gives one label, so it does not move.
    val labels = remember(previousDigit, digit, position, locale) {
        if (previousDigit == null) {
            listOf(" ", nf.format(digit))
        } else if (position >= 3 && previousDigit == digit) {
            listOf(nf.format(digit))
        } else {
            // Lower digits spin through extra full turns before landing.
            val extraTurns = if (position == 0) 20 else if (position < 3) 10 else 0
            (0..(digit - previousDigit + 10) % 10 + extraTurns).map { nf.format((previousDigit + it) % 10) }
        }
    }
    // Positions 0, 1 and 2 get 2, 1 and 0 steps. The units reel starts 80 ms later and runs 1800
    // ms, finishing last at 1880 ms.
    val delaySteps = (2 - position).coerceAtLeast(0)
    val progress by animateFloatAsState(
        targetValue = if (showCurrent) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (previousDigit == null) 370 else delaySteps * 60 + 1680,
            delayMillis = if (previousDigit == null) 750 else delaySteps * 40,
            easing = CubicBezierEasing(0f, 0f, 0.58f, 1f),
        ),
        label = "Credit digit reel",
    )
    // The first term centres a label row in the shorter window. The second term moves up one row
    // for each label passed, so at progress 1 the last label is centred.
    val offsetPx = with(LocalDensity.current) {
        (-(rowHeight - cellHeight) / 2 - progress * (labels.size - 1) * rowHeight).toPx()
    }
    val cellWidth = fontSizeDp * 0.6666667f
    Box(Modifier.size(cellWidth, cellHeight).clipToBounds()) {
        Column(
            Modifier
                .wrapContentHeight(Alignment.Top, unbounded = true)
                .graphicsLayer { translationY = offsetPx },
        ) {
            for (label in labels) {
                Box(Modifier.size(cellWidth, rowHeight), contentAlignment = Alignment.Center) {
                    BadgeText(label)
                }
            }
        }
    }
}

@Composable
private fun BadgeText(value: String) {
    // Its 17.sp size matches the font size that the reel widths, window heights and minimum badge
    // width are computed from.
    Text(
        value,
        style = TextStyle(color = Color(0xFF521A91), fontSize = 17.sp, fontWeight = FontWeight.SemiBold),
    )
}
