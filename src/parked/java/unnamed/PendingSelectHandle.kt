/*
 * Acts on the entry that owner keeps for key. Every operation first looks up that entry, and a
 * missing entry or missing pending work counts as finished.
 */
package unnamed

/**
 * Handle over the pending work that [owner] keeps for [key].
 */
class PendingSelectHandle(
  val owner: ResourceOwner,
  val key: Any,
) : Cancellable.CancellableHandle {
  override fun trySelect(request: Request2): Boolean {
    val state2 = findState()
    val pending = state2?.pending
    // With no pending work, or work already done, selection succeeds at once.
    if (pending != null && !pending.isDone) {
      // Run the pending work without recording state reads in the current snapshot.
      val snapshot = StateSnapshot.current()
      val observer = snapshot?.readObserver
      val previous = StateSnapshot.enterUnobserved(snapshot)
      val selected = try {
        val root = owner.root
        // Marks the owner's root as busy while the pending work tries the request.
        root.busy = true
        val result = pending.trySelect(request)
        root.busy = false
        result
      } finally {
        // Restores the previous snapshot state even if trySelect throws.
        StateSnapshot.exitUnobserved(snapshot, previous, observer)
      }
      return selected
    }
    return true
  }

  override val isDone: Boolean
    get() {
      val state2 = findState() ?: return true
      val pending = state2.pending ?: return true
      return pending.isDone
    }

  override fun await(): Cancellable.Outcome {
    val state2 = findState()
    if (state2 != null) {
      // Detaches the entry without decrementing its count before resolving the key.
      owner.detach(state2, decref = false)
    }
    return owner.resolve(key)
  }

  override fun cancel() {
    val state2 = findState() ?: return
    // Releases the key only while the entry still holds pending work.
    if (state2.pending != null) {
      owner.release(key)
    }
  }

  /**
   * Looks up the entry in two steps, from key to capabilities and from capabilities to entry, and
   * returns null if either step finds nothing.
   */
  fun findState(): ResourceOwner.Entry? {
    val identity = owner.keyToCapabilities[key] ?: return null
    return owner.capabilitiesToEntry[identity]
  }
}
