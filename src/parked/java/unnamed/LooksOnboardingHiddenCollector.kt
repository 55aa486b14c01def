/*
 * Re-emits the current feed state with validation reset to Passed.DEFAULT. It does nothing when
 * there is no current value.
 */
package unnamed

suspend fun LooksMainFeedViewModel.LooksOnboardingHiddenCollector() {
    FlowValueUtils
        .currentValue(feedFlow)
        ?.copy(
            validation = ValidationResult.Passed.DEFAULT,
        )?.let { feedFlow.emit(it) }
}
