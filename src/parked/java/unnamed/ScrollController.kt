/*
 * Puts a TransformableStateImpl and several IntCounter states behind the WatchTransport interface.
 * isConnected, execute and convert go straight to scrollHolder. isRetryEnabled and isAutoConnect
 * read the two derived flags, which are recomputed from state. The position starts at the
 * constructor value, the minimum at 0 and the maximum at Int.MAX_VALUE.
 */
package unnamed

class ScrollController(initialPosition: Int) : WatchTransport {
    var pendingDelta = 0.0f
    val positionState = IntCounter(initialPosition)
    val scrollState = IntCounter(0)
    val minPosition = IntCounter(0)
    val dragState = InteractionHolder()
    val maxPosition = IntCounter(Int.MAX_VALUE)
    val scrollHolder = TransformableStateImpl(LambdaAction(this, 4))

    val canScrollForwardFlag = ComposeStateFactory.derived(StateReadLambda(this, 11))
    val canScrollBackwardFlag = ComposeStateFactory.derived(StateReadFunction(this, 15))

    override fun isConnected(): Boolean {
        return this.scrollHolder.isConnected
    }

    override suspend fun execute(priority: DispatcherType, function: suspend (Any?) -> Unit) {
        this.scrollHolder.execute(priority, function)
    }

    override fun isAutoConnect(): Boolean {
        return this.canScrollBackwardFlag.value
    }

    override val isRetryEnabled: Boolean
        get() = this.canScrollForwardFlag.value

    override fun convert(f: Float): Float {
        return this.scrollHolder.convert(f)
    }

    companion object {
        val defaultConfig = PreferenceDao(StateSaveLambda(11, 0.toByte()), SaverRestorer(8))
    }
}
