package unnamed

/**
 * Maps float deltas through [transform] and tracks the sign of the transformed value.
 */
class SignedFloatMapper(
    val transform: (Float) -> Float,
) : SignedFloatSource {
    val flowState = MutatorQueue()

    val active = createMutableState(false)
    // Whether the last value was positive or negative,
    // reliant on transformed value, not source value.
    val positive = createMutableState(false)
    val negative = createMutableState(false)

    override fun isActive(): Boolean = active.value

    override suspend fun collect(scrollPriority: ScrollPriority, block: suspend ScrollDeltaConsumer.() -> Unit) {
        runInScope {
            active.value = true
            try {
                // signTracker is the receiver of block, so every delta consumed through it updates
                // positive and negative.
                flowState.mutateWith(signTracker, scrollPriority, block)
            } finally {
                // Runs in finally, so active returns to false even if block throws or is
                // cancelled.
                active.value = false
            }
        }
    }

    val signTracker: ScrollDeltaConsumer = object : ScrollDeltaConsumer {
        override fun consume(delta: Float): Float {
            // NaN consumes nothing and leaves both sign states as they were.
            if (delta.isNaN()) return 0f
            val transformed = transform(delta)

            // A transformed value of zero sets both positive and negative to false.
            positive.value = transformed > 0f
            negative.value = transformed < 0f

            return transformed
        }

    }

    /**
     * Applies [transform] to the value without updating the sign states.
     */
    override fun transformValue(delta: Float): Float = transform(delta)
}
