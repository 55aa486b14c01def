/*
 * Describes a modifier element that builds a DraggableNode from its six properties and later
 * copies them into that node. Equality covers all six, and updateNode tells the node to refresh
 * scroll-direction state only when the key or layout direction has changed.
 */
package unnamed

class ModifierElement(
  val key: FloatListenerHolder,
  val layoutDirection: Insets2,
  val enabled: Boolean,
  val clipped: Boolean,
  val callbacks: ModifierCallbacks,
  val onUpdate: suspend CoroutineScope2.(Float) -> Unit,
) : ModifierElementBase<ModifierNode>() {

  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else {
      // When other is not a ModifierElement this is null, so equality is false.
      val element = other as? ModifierElement
      element != null &&
        key == element.key &&
        layoutDirection == element.layoutDirection &&
        enabled == element.enabled &&
        clipped == element.clipped &&
        callbacks == element.callbacks &&
        onUpdate == element.onUpdate
    }
  }

  /**
   * Hashes the same six properties that equals compares; the 0 and false terms add fixed values,
   * so equal elements still hash equally.
   */
  override fun hashCode(): Int {
    var resultHash = key.hashCode()
    resultHash = 31 * resultHash + layoutDirection.hashCode()
    resultHash = 31 * resultHash + enabled.hashCode()
    resultHash = 31 * resultHash + 0.hashCode()
    resultHash = 31 * resultHash + clipped.hashCode()
    resultHash = 31 * resultHash + callbacks.hashCode()
    resultHash = 31 * resultHash + onUpdate.hashCode()
    resultHash = 31 * resultHash + false.hashCode()
    return resultHash
  }

  override fun createNode(): ModifierNode {
    // DEFAULT_NODE, enabled and layoutDirection go through the constructor; the other properties
    // are assigned afterwards.
    return DraggableNode(DEFAULT_NODE, enabled, null, layoutDirection).apply {
      key = this@ModifierElement.key
      layoutDirection = this@ModifierElement.layoutDirection
      clipped = this@ModifierElement.clipped
      callbacks = this@ModifierElement.callbacks
      onUpdate = this@ModifierElement.onUpdate
    }
  }

  override fun updateNode(node: ModifierNode) {
    with(node as DraggableNode) {
      // Becomes true only when the key or layout direction changed, and is passed to update as its
      // last argument.
      var forScrollDirty = false
      val defaultScrollDirection = DEFAULT_NODE
      if (this.key != this@ModifierElement.key) {
        this.key = this@ModifierElement.key
        forScrollDirty = true
      }
      if (this.layoutDirection != this@ModifierElement.layoutDirection) {
        this.layoutDirection = this@ModifierElement.layoutDirection
        forScrollDirty = true
      }
      // These are copied every time without setting the flag.
      this.callbacks = this@ModifierElement.callbacks
      this.onUpdate = this@ModifierElement.onUpdate
      this.clipped = this@ModifierElement.clipped
      update(
        defaultScrollDirection,
        this@ModifierElement.enabled,
        null,
        this@ModifierElement.layoutDirection,
        forScrollDirty
      )
    }
  }

  companion object {
    @JvmField
    val DEFAULT_NODE = DraggableDefaults()
  }
}
