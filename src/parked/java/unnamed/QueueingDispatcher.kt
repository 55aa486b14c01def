package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Runs work through the immediate main dispatcher, holding it in [queue] while the queue is paused.
 */
class QueueingDispatcher : CoroutineDispatcher() {
  /**
   * A queue of pending runnables.
   */
  val queue = PausableRunnableQueue()

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    // When not already on the main thread, work is always dispatched.
    if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
      return true
    }

    // Work has to wait while the queue is paused and not yet finished.
    return !queue.finished && queue.paused
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    val mainDispatcher = Dispatchers.Main.immediate
    // Off the main thread, or when the queue is not holding work, the block goes through the main
    // dispatcher into the queue.
    if (mainDispatcher.isDispatchNeeded(context) || queue.finished || !queue.paused) {
      // Enqueue the block from the main dispatcher.
      mainDispatcher.dispatch(context, Runnable { queue.enqueue(block) })
    } else {
      // On the main thread with a paused queue, a full queue fails with IllegalStateException.
      check(queue.runnables.offer(block)) { "cannot enqueue any more runnables" }
      queue.drain()
    }
  }
}
