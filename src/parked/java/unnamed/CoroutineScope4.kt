package unnamed

/**
 * Only getScrollOffset has a default; getTimestamp must be supplied.
 */
interface CoroutineScope4 : Density {
    val viewConfiguration: SizeSpec

    fun getSnapshotState(): PointerSamples

    fun getScrollOffset(): Long = 0L

    fun getTimestamp(): Long

    // The default implementation runs the block right away and ignores the duration.
    suspend fun <R> scrollAnimate(
        durationMillis: Long,
        block: suspend CoroutineScope4.() -> R
    ): R = block()

    /**
     * Like scrollAnimate, the default runs the block at once and ignores durationMillis.
     */
    suspend fun <R> dispatchScroll(
        durationMillis: Long,
        block: suspend CoroutineScope4.() -> R
    ): R = block()

    suspend fun handleEvent(pass: PointerEventPass): Any?

}
