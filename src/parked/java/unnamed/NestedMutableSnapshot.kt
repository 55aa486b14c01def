/*
 * Models a snapshot opened inside a parent snapshot: creating it registers an active nested child
 * on the parent, and apply merges its modified records into the parent and hands over its recorded
 * ids and pinned handles. Whichever of apply or dispose finishes it first tells the parent,
 * through completed, that the child is done.
 */
package unnamed

import kotlin.Unit

internal class NestedMutableSnapshot(
    id: Long,
    invalid: SnapshotIdSet,
    readObserver: Function1<Any, Unit>?,
    writeObserver: Function1<Any, Unit>?,
    val parentSnapshot: Observable2
) : Observable2(id, invalid, readObserver, writeObserver) {

    /**
     * Guards nestedDeactivated so the parent hears of this child's end at most once, whether apply
     * or dispose runs first.
     */
    var completed = false

    init {
        parentSnapshot.nestedActivated()
    }

    override fun apply(): SnapshotApplyResult {
        // A parent that was already applied or disposed can no longer take this snapshot's changes.
        if (parentSnapshot.applied || parentSnapshot.disposed) return SnapshotApplyResult.Failure(this)

        val modified = modified
        val snapshotId = snapshotId
        // Merges worked out before taking the lock.
        val notInConflict = if (modified != null)
            // Merges are computed outside the lock against the parent's id and invalid set, and
            // innerApplyLocked then uses them under the lock.
            Observables.optimisticMerges(parentSnapshot.snapshotId, this, parentSnapshot.invalid)
        else null
        synchronized(Observables.lock) {
            Observables.validateOpen(this)
            if (modified != null && modified.size != 0) {
                val nextId = parentSnapshot.snapshotId
                when (val result = innerApplyLocked(
                    nextId,
                    modified,
                    notInConflict,
                    parentSnapshot.invalid
                )) {
                    SnapshotApplyResult.Success -> {
                        // Continue if merging was successful
                        val parentModified = parentSnapshot.modified
                        // If the parent has no modified set yet, it takes this snapshot's set
                        // outright and the child drops its own reference, so the two never share
                        // one set.
                        if (parentModified != null) {
                            parentModified.addAll(modified)
                        } else {
                            parentSnapshot.modified = modified
                            this.modified = null
                        }
                    }
                    else -> return result
                }
            } else {
                // With nothing modified there is nothing to merge, so the snapshot only closes and
                // releases its pin.
                closeAndReleasePinning()
            }
            if (parentSnapshot.snapshotId < snapshotId) parentSnapshot.advance()
            // Remove this snapshot and the ids it recorded from the parent's invalid set
            parentSnapshot.invalid = parentSnapshot.invalid.clear(snapshotId).andNot(previousSet)
            parentSnapshot.recordPrevious(snapshotId)

            // Hand the pinned snapshot handles and the recorded ids over to the parent
            val handle = pinningTrackingHandle
            // Resetting the handle to -1 before the handover keeps this snapshot from still
            // holding the handle it gives the parent; a negative handle means none is pinned.
            pinningTrackingHandle = -1
            if (handle >= 0) parentSnapshot.previousPinnedSnapshots += handle
            val parent = parentSnapshot
            val childPreviousSet = previousSet
            synchronized(Observables.lock) {
                parent.previousSet = parent.previousSet.or(childPreviousSet)
            }
            val handles = previousPinnedSnapshots
            if (handles.isNotEmpty()) {
                val pinned = parent.previousPinnedSnapshots
                parent.previousPinnedSnapshots = if (pinned.isNotEmpty()) pinned + handles else handles
            }
        }

        @Suppress("DEPRECATION")
        applied = true

        // Is now committed, notify we are no longer open
        if (!completed) {
            completed = true
            parentSnapshot.nestedDeactivated()
        }
        return SnapshotApplyResult.Success
    }

    override fun dispose() {
        if (!disposed) {
            super.dispose()
            if (!completed) {
                completed = true
                parentSnapshot.nestedDeactivated()
            }
        }
    }
}
