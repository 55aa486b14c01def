/*
 * Modifier element that puts its layoutId on a LayoutIdNode, either a new one from create or an
 * existing one in update; equality and hash use only layoutId.
 */
package unnamed

private class LayoutIdElement(val layoutId: Any) : ModifierElementBase<LayoutIdNode>() {
  override fun create() =
    LayoutIdNode().also {
      it.layoutId = layoutId
    }

  override fun update(node: LayoutIdNode) {
    node.layoutId = layoutId
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LayoutIdElement) return false

    if (layoutId != other.layoutId) return false

    return true
  }

  override fun hashCode(): Int {
    return layoutId.hashCode()
  }

  override fun toString(): String {
    return "LayoutIdElement(layoutId=$layoutId)"
  }
}
