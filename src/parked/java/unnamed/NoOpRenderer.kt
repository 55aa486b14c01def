package unnamed

/**
 * A renderer that does not render anything; the targets it creates do nothing either.
 */
object NoOpRenderer : Renderer {
  /**
   * The size is ignored; every call returns a new target.
   */
  override fun createTarget(width: Int, height: Int): RenderTarget {
    return NoOpRenderTarget()
  }

  override fun onUpdate(state: RenderState) {
    // No-op
  }

  override fun onRelease() {
    // No-op
  }
}
