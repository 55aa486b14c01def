package unnamed

/**
 * Node that passes its icon to the service found through the node's composition value lookup.
 */
class PointerHoverIconNode(pointerIconService: Hm) :
  x11(pointerIconService, null) {
  @JvmField
  val nodeName: String = "androidx.compose.ui.input.pointer.PointerHoverIcon"

  override fun E(): Any = nodeName

  /**
   * When the lookup yields null, the extras are silently dropped.
   */
  override fun Y1(extras: Oc2?) {
    (Y30.a(this, d40.u_2) as Pc2?)?.a(extras)
  }

  // Pointer types 3 and 4 are not handled by this node.
  override fun a2(pointerType: Int): Boolean =
    pointerType != 3 && pointerType != 4
}
