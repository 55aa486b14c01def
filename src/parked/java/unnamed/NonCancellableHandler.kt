/*
 * Job whose onChildCancelled always returns false for any child failure.
 */
package unnamed

class NonCancellableHandler(
  parent: ParentJob
) : JobBase(parent) {
  override fun onChildCancelled(e: Throwable): Boolean = false
}
