/*
 * Draws a screen of watch face suggestions in Compose. WatchfaceSuggestionsContent collects the
 * view model's state and picks a loading indicator, an error message, the full section, or a
 * one-time onFinished call. WatchfaceSuggestionsSection stacks a title, a description, the grid
 * from showSuggestedWatchfaces, instructions and a link, with a bottom column holding the current
 * step's instruction and a continue button. In the grid, a tap adds the watchface to a snapshot
 * list, which fades in an overlay; once that fade settles the watchface is taken off the list and
 * reported through onWatchfaceSelected. showSuggestionText slides a single instruction line in
 * from below.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun showSuggestionText(
    isUserSelectorExpanded: Boolean,
    text: String,
    largePadding: Dp
) {
    // Returning the full height starts the text one whole height below its resting place, so it
    // slides up into view; remember keeps the same lambda across recompositions.
    val initialOffsetY = remember { { fullHeight: Int -> fullHeight } }

    // Only entry is animated, and exit is None, so when the step changes the old line vanishes at
    // once instead of overlapping the new one stacked in the same Box.
    AnimatedVisibility(
        visible = isUserSelectorExpanded,
        enter = slideInVertically(
            animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset(1, 1)),
            initialOffsetY = initialOffsetY
        ) + fadeIn(),
        exit = ExitTransition.None
    ) {
        // The dimension's raw number is reused as sp, so a 14dp resource gives 14sp.
        Text(
            text = text,
            fontSize = dimensionResource(2131165538).value.sp,
            fontWeight = JU0.d,
            color = colorResource(R.color.os_text_quaternary_dark),
            modifier = Modifier.padding(start = largePadding, top = 4.dp, end = largePadding),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun showSuggestedWatchfaces(
    watchfaceSuggestions: WatchfaceSuggestions,
    watchfaceSuggestionsCallbacks: WatchfaceSuggestionsCallbacks
) {
    // Tapped watchfaces get an overlay; once it has fully appeared the watchface is reported as selected.
    val selectedWatchfaces = remember { SnapshotStateList<Watchface>() }
    // The overlay size is one shared value for the whole grid; each item's onSizeChanged
    // overwrites it, so every overlay uses the size last measured.
    var overlayHeight by remember { mutableStateOf(0.dp) }
    var overlayWidth by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Converts the window's container width from pixels to dp with the current density.
    val screenWidth = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
    val outerPadding = 16.dp
    val itemSpacing = 12.dp
    val itemsPerRow = 3
    // Takes away four outer paddings and three spacings, then splits the rest evenly; for a 360dp
    // width this is (360 - 64 - 36) / 3, about 86.7dp per item.
    val spacePerItem = (screenWidth - 4 * outerPadding - itemSpacing * itemsPerRow) / itemsPerRow

    // Each partition becomes one Row, and the rows are stacked by the caller's Column.
    watchfaceSuggestions.partitions.forEachIndexed { index, watchfaces ->
        Row(
            modifier = Modifier.padding(horizontal = outerPadding)
        ) {
            watchfaces.forEachIndexed { watchfaceIndex, watchface ->
                Box {
                    // The clickable adds the watchface to selectedWatchfaces, which switches on
                    // the overlay below.
                    WatchfaceItem(
                        watchface,
                        spacePerItem,
                        Modifier
                            .clickable { selectedWatchfaces.add(watchface) }
                            .onSizeChanged { size ->
                                overlayHeight = with(density) { size.height.toDp() }
                                overlayWidth = with(density) { size.width.toDp() }
                            }
                    )

                    // Reading the snapshot list here means any add or remove recomposes this item
                    // and changes its visibility.
                    AnimatedVisibility(
                        visible = selectedWatchfaces.contains(watchface),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // While fading in, the transition's current state is PreEnter and its
                        // target is Visible; they match only once the fade has finished. Removing
                        // the watchface then sets the target to PostExit, so this branch does not
                        // run a second time while the overlay fades out.
                        if (transition.targetState == transition.currentState) {
                            selectedWatchfaces.remove(watchface)
                            watchfaceSuggestionsCallbacks.onWatchfaceSelected(watchface)
                        }

                        // A square-cornered, 70% opaque layer sized to the measured item, with an
                        // icon centered on it.
                        Box(
                            modifier = Modifier
                                .background(XT.d.copy(alpha = 0.7f), RectangleShape)
                                .size(overlayWidth, overlayHeight),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(GG0.a(), contentDescription = null, tint = XT.e)
                        }
                    }
                }

                // Spacing goes only after items whose index is not 2, so a row of three gets two
                // gaps.
                if (watchfaceIndex != 2) {
                    Spacer(Modifier.size(itemSpacing))
                }
            }
        }

        // Rows with an index other than 2 get a 16dp gap below them.
        if (index != 2) {
            Spacer(Modifier.size(outerPadding))
        }
    }
}

@Composable
fun WatchfaceSuggestionsContent(
    viewModel: WatchfaceSuggestionsViewModel,
    watchfaceSuggestionsCallbacks: WatchfaceSuggestionsCallbacks
) {
    // Loading is shown until the flow first emits.
    val state = viewModel.suggestionsState.collectAsState(WatchfaceSuggestionsViewState.Loading)
    val result = state.value

    when (result) {
        is WatchfaceSuggestionsViewState.Loading -> {
            LoadingIndicator()
        }

        is WatchfaceSuggestionsViewState.Failure -> {
            ErrorMessage((state.value as WatchfaceSuggestionsViewState.Failure).message)
        }

        is WatchfaceSuggestionsViewState.Success -> {
            val castedState = state.value as WatchfaceSuggestionsViewState.Success

            WatchfaceSuggestionsSection(
                suggestedWatchfaces = castedState.suggestions,
                suggestionsInstructions = castedState.suggestionsInstructions,
                didReachRequiredMinimum = castedState.didReachRequiredMinimum,
                watchfaceSuggestionsCallbacks = watchfaceSuggestionsCallbacks
            )
        }

        // LaunchedEffect(Unit) calls onFinished once while this branch stays composed; it runs
        // again if the state leaves Idle and later returns to it.
        WatchfaceSuggestionsViewState.Idle -> {
            LaunchedEffect(Unit) {
                watchfaceSuggestionsCallbacks.onFinished()
            }
        }

        else -> {}
    }
}

@Composable
fun WatchfaceSuggestionsSection(
    suggestedWatchfaces: WatchfaceSuggestions,
    suggestionsInstructions: SuggestionsInstructions,
    didReachRequiredMinimum: Boolean,
    watchfaceSuggestionsCallbacks: WatchfaceSuggestionsCallbacks
) {
    // The remembered value is overwritten on every recomposition, so it always mirrors
    // suggestionsInstructions.step.
    var suggestionRemaining by remember {
        mutableStateOf(0)
    }

    suggestionRemaining = suggestionsInstructions.step

    Box {
        // Paddings come from dimension resources, while the outer padding is a fixed 16dp.
        val largePadding = dimensionResource(R.dimen.X10)
        val mediumPadding = dimensionResource(R.dimen.X5)
        val smallPadding = 16.dp

        // The main content column; the second column below shares the same Box and is drawn over
        // it, aligned to the bottom.
        Column(
            modifier = Modifier.padding(smallPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.watchface_suggestions_title),
                fontSize = dpToSp(dimensionResource(2131165508)),
                fontWeight = JU0.f,
                color = colorResource(R.color.os_text_quaternary_dark),
                modifier = Modifier.padding(start = largePadding, top = mediumPadding, end = largePadding),
                textAlign = TextAlign.Center
            )

            Text(
                text = stringResource(R.string.watchface_suggestions_description),
                fontSize = dimensionResource(2131165504).value.sp,
                fontWeight = JU0.c,
                color = colorResource(R.color.os_text_secondary_dark),
                modifier = Modifier.padding(
                    start = largePadding,
                    top = mediumPadding,
                    end = largePadding,
                    bottom = largePadding
                ),
                textAlign = TextAlign.Center
            )

            showSuggestedWatchfaces(
                watchfaceSuggestions = suggestedWatchfaces,
                watchfaceSuggestionsCallbacks = watchfaceSuggestionsCallbacks
            )

            Text(
                text = stringResource(R.string.watchface_suggestions_instructions),
                fontSize = 14.sp,
                fontWeight = JU0.c,
                color = colorResource(R.color.os_text_secondary_dark),
                modifier = Modifier.padding(start = largePadding, top = largePadding, end = largePadding),
                textAlign = TextAlign.Center
            )

            // Reports onMoreSuggestionsSelected when the link is tapped.
            LinkTextButton(
                stringResource(R.string.title_view_more_watchface_suggestions),
                18.sp
            ) {
                watchfaceSuggestionsCallbacks.onMoreSuggestionsSelected()
            }
        }

        // This column sits at the bottom of the Box, so it overlaps whatever content of the main
        // column reaches that far down.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the instruction for the current step is visible.
            Box {
                // The four lines share one Box, and no more than one is visible at a time: steps
                // 0, 1 and 2 show texts 0 to 2, and any step of 3 or more (for example 5) shows
                // texts[3]. A negative step shows none. Entries 0 to 3 must be non-null, or the !!
                // operator throws.
                showSuggestionText(
                    isUserSelectorExpanded = suggestionRemaining == 0,
                    text = suggestionsInstructions.texts[0]!!,
                    largePadding = largePadding
                )

                showSuggestionText(
                    isUserSelectorExpanded = suggestionRemaining == 1,
                    text = suggestionsInstructions.texts[1]!!,
                    largePadding = largePadding
                )

                showSuggestionText(
                    isUserSelectorExpanded = suggestionRemaining == 2,
                    text = suggestionsInstructions.texts[2]!!,
                    largePadding = largePadding
                )

                showSuggestionText(
                    isUserSelectorExpanded = suggestionRemaining >= 3,
                    text = suggestionsInstructions.texts[3]!!,
                    largePadding = largePadding
                )
            }

            // Continue can be tapped only once didReachRequiredMinimum is true, and it then calls
            // onContinueSelected.
            PrimaryButton(
                onClick = {
                    watchfaceSuggestionsCallbacks.onContinueSelected()
                },
                modifier = Modifier.padding(smallPadding),
                enabled = didReachRequiredMinimum
            ) {
                Text(text = stringResource(android.R.string.ok))
            }
        }
    }
}
