package unnamed

interface Sizable {
    val width: Int
    val height: Int

    /** Optional block applied to a [DrawTarget]; none by default. */
    val drawBlock: ((DrawTarget) -> Unit)?
        get() = null

    fun release()

    /**
     * Returns each BlockHolder's maximum size. Implementations must provide this.
     */
    fun getMaxSizes(): Map<BlockHolder, Int>
}
