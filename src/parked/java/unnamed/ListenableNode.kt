/*
 * Base class for nodes that apply themselves to a draw scope and report changes to a single owner
 * callback. Subclasses may override that callback.
 */
package unnamed

abstract class ListenableNode {
  private var owner: ((ListenableNode) -> kotlin.Unit)? = null

  open val changeListener: ((ListenableNode) -> kotlin.Unit)?
    get() {
      return owner
    }


  abstract fun applyTo(drawScope: DrawScopeWrapper)

  fun notifyChanged() {
    // Does nothing when no listener is set.
    changeListener?.invoke(this)
  }

  open fun setOwner(owner: ((ListenableNode) -> kotlin.Unit)?) {
    this.owner = owner
  }
}
