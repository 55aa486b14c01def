package unnamed

import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicReference

class DisposableHolder : DisposableResource {

  val disposable = DisposableGroup()

  init {
    // These allocations are discarded and do not affect the holder's state.
    AtomicReference<Any>()
    if (ApiLevel.atLeast(21)) {
      ConcurrentLinkedDeque<Any>()
    } else {
      ArrayDeque<Any>()
    }
  }

  /**
   * Disposal and the disposed flag both go to the one DisposableGroup, so dispose and isDisposed
   * always agree.
   */
  override fun dispose() {
    disposable.dispose()
  }

  override fun isDisposed(): Boolean {
    return disposable.disposed
  }

}
