/*
 * Applies transformFunction to gesture deltas. execute runs a caller's block exclusively under a
 * MutatorMutex, with deltaConsumer as its receiver, and keeps scrollInProgress true until the
 * block ends. Every consumed delta also records the sign of its result in the two direction flags.
 */
package unnamed

class TransformableStateImpl(
    val transformFunction: (Float) -> Float
) : WatchTransport {
    val deltaConsumer = object : DeltaConsumer {
        override fun consume(delta: Float): Float {
            // A NaN delta returns 0 without calling transformFunction or changing the flags.
            if (delta.isNaN()) return 0f
            return transformFunction(delta).also {
                positiveDirection.value = it > 0
                // A result of 0 clears both flags.
                negativeDirection.value = it < 0
            }
        }
    }
    val mutatorMutex = MutatorMutex()
    val scrollInProgress = ComposeStateFactory.createState(false)
    val positiveDirection = ComposeStateFactory.createState(false)
    val negativeDirection = ComposeStateFactory.createState(false)

    /**
     * Unlike deltaConsumer, this leaves the direction flags unchanged.
     */
    override fun convert(delta: Float): Float = transformFunction(delta)

    override fun isConnected(): Boolean {
        return scrollInProgress.value
    }

    override suspend fun execute(
        mutatePriority: DispatcherType,
        transformBlock: suspend DeltaConsumer.() -> Unit
    ): Unit = coroutineScope {
        mutatorMutex.mutate(mutatePriority, deltaConsumer) {
            scrollInProgress.value = true
            try {
                transformBlock()
            } finally {
                scrollInProgress.value = false
            }
        }
    }
}
