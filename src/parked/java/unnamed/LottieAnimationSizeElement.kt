/*
 * create builds a node that carries the element's width and height, and update copies them onto an
 * existing node, so both paths leave the node with the same size.
 */
package unnamed

/**
 * Modifier element that sets a specific [width] and [height] for the [LottieAnimationSizeNode].
 */
data class LottieAnimationSizeElement(val width: Int,
                                      val height: Int) :
    ModifierNodeElement<LottieAnimationSizeNode>() {
  override fun create(): LottieAnimationSizeNode = LottieAnimationSizeNode().apply {
      // The label is needed because, inside apply, the bare names width and height refer to the
      // node's own fields.
      this.width = this@LottieAnimationSizeElement.width
      this.height = this@LottieAnimationSizeElement.height
    }

  override fun update(node: LottieAnimationSizeNode) {
    node.width = width
    node.height = height
  }

  override fun toString(): String = "LottieAnimationSizeElement(width=$width, height=$height)"
}
