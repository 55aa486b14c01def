package unnamed

/**
 * Fixed-size [Sizable] holding precomputed values and a callback; [release] does nothing.
 */
class MeasuredLayout(
    override val width: Int,
    override val height: Int,
    private val sizeMap: Map<BlockHolder, Int>,
    private val callback: (DrawTarget) -> Unit
) : Sizable {

  /**
   * Both delegate to the constructor values, returning the same map and callback.
   */
  override val maxSizes: Map<BlockHolder, Int> by ::sizeMap
  override val blockData: (DrawTarget) -> Unit by ::callback

  override fun release() {}

}
