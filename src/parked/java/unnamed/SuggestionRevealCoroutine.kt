/*
 * Reveals a prompt suggestion one grapheme at a time, writing each boundary offset into an int
 * state with periodic keyboard haptics. revealSuggestion filters by flags and visibility, splits
 * the prompt with a character BreakIterator and paces the steps. Before each step,
 * isSuggestionVisible rechecks the lifecycle, window focus and current draft, and a failed check
 * ends the reveal early.
 */
package unnamed

import android.icu.text.BreakIterator
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

private suspend fun revealSuggestion(
    target: PromptEntry?,
    isEnabled: Boolean,
    isCompleted: Boolean,
    isEmpty: Boolean,
    isVisible: Boolean,
    currentState: MutableState<PromptEntry?>,
    lifecycleOwner: Lifecycle,
    hostView: View,
    valueState: MutableState<out () -> DraftPreview>,
    revealState: MutableState<PromptEntry?>,
    hapticsController: MutableIntState,
) {
    val suggestion = target ?: return
    // Identity check, so the same entry object is handled once, while a new but equal object still
    // passes.
    if (currentState.value === suggestion) return
    currentState.value = suggestion
    if (!isEnabled || isCompleted || isEmpty || !isVisible) return
    if (!isSuggestionVisible(lifecycleOwner, hostView, suggestion, valueState)) return

    val boundaries = mutableListOf<Int>()
    val breakIterator = BreakIterator.getCharacterInstance()
    breakIterator.setText(suggestion.prompt)
    var boundary = breakIterator.next()
    while (boundary != BreakIterator.DONE) {
        boundaries += boundary
        boundary = breakIterator.next()
    }
    if (boundaries.isEmpty()) return

    // Aims at one second in total: 50 boundaries give 20 ms steps, while 200 boundaries give 5 ms,
    // raised to the 8 ms floor.
    val frameBudgetNanos = 1_000_000_000L / boundaries.size
    val intervalNanos = frameBudgetNanos.coerceIn(
        8_000_000L,
        24_000_000L,
    )
    // Number of reveal steps per haptic tick, so a tick comes about every 60 ms.
    val hapticFrameInterval = ((59_999_999L + intervalNanos) / intervalNanos).toInt()

    revealState.value = suggestion
    hapticsController.intValue = 0
    try {
        var revealedFrames = 0
        for (endIndex in boundaries) {
            // Interval rounded up to whole milliseconds.
            delay((intervalNanos + 999_999L) / 1_000_000L)
            if (!isSuggestionVisible(lifecycleOwner, hostView, suggestion, valueState)) break
            // Publishes the character offset revealed so far, not the step count.
            hapticsController.intValue = endIndex
            revealedFrames++
            if (revealedFrames % hapticFrameInterval == 0) {
                hostView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }
        }
    } finally {
        // Cleared only while it still holds this suggestion, so a value set elsewhere meanwhile is
        // kept.
        if (revealState.value === suggestion) {
            revealState.value = null
        }
    }
}

private fun isSuggestionVisible(
    lifecycle: Lifecycle,
    view: View,
    prompt: PromptEntry,
    suggestionState: State<() -> DraftPreview>,
): Boolean {
    val suggestionDraft = suggestionState.value()
    return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
        view.hasWindowFocus() &&
        suggestionDraft.prompt == prompt.prompt &&
        suggestionDraft.count == prompt.count
}
