package unnamed

/** Passes each frame time to [AnimatableState.updateFrame] together with a fixed [index]. */
class FrameTimeFunction(
    private val owner: AnimatableState,
    private val index: Int,
) : (Long) -> Any? {
    /**
     * The result of updateFrame is returned to the caller unchanged.
     */
    override fun invoke(frameTimeMs: Long): Any? = AnimatableState.updateFrame(owner, index, frameTimeMs)
}
