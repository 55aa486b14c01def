/*
 * Function object whose kind selects the behaviour. Kind 0 binds a string property to the current
 * format locale, and any other kind applies a scroll delta to a ScrollableStateImpl. The single
 * state value is cast to ScopedNode or ScrollableStateImpl to match.
 */
package unnamed

class LocaleSliderMapper(
    val state: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val target = state
        when (kind) {
            0 -> {
                val localeProperty = value as StringValue
                val locale = AudioFormatUtils.getFormatLocale()
                // A null locale becomes VeeEmpty, so the chain always starts from a wrapped value
                // rather than null.
                val source = ObservableChain2.of(if (locale == null) VeeEmpty else VeeSuccess(locale))
                val isPresent = IsPresentProperty2.IS_PRESENT
                val filter = PresentFilter()
                val filtered = AsyncSource(source, filter)
                val unwrapper = ValueUnwrapper()
                val mapFunction = FunctionAdapter(unwrapper)
                val observable = ObservableChain(filtered, mapFunction)

                (target as ScopedNode).subscribeTo(
                    observable.toFlowable(BackpressureStrategy.LATEST),
                    ConsumerAdapter(localeProperty::set)
                )
                return Unit
            }
            else -> {
                // Applies the delta clamped to [0, limit] and keeps the fractional remainder for the next call.
                val delta = value as Float
                val scrollState = target as ScrollableStateImpl
                // Example: position 10, pending 0.3, delta 2.5, limit 100 gives absolute 12.8,
                // which is in bounds. Consumed is 2.8 and rounds to 3, so the position snaps to
                // 13, pending becomes -0.2, and 2.5 is returned.
                val absolute = delta + scrollState.positionAnimatable.value + scrollState.pendingDelta
                val clamped = absolute.coerceIn(0.0f, scrollState.limitAnimatable.value)
                val withinBounds = if (absolute == clamped) 1 else 0
                val consumed = clamped - scrollState.positionAnimatable.value
                val consumedInt = Math.round(consumed)
                scrollState.positionAnimatable.snapTo(scrollState.positionAnimatable.value + consumedInt)
                scrollState.pendingDelta = consumed - consumedInt
                // When out of bounds, only the consumed part is returned; for example, position
                // 98, delta 5 and limit 100 return 2.
                return if (withinBounds != 0) delta else consumed
            }
        }
    }
}
