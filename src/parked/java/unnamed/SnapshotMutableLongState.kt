/*
 * Mutable Long state whose value lives in LongStateRecords reached through firstStateRecord. A
 * write makes a record under snapshotLock and then reports it through notifyWrite. When two writes
 * conflict, resolveConflict merges them. firstStateRecord is lateinit, so accept(RecyclableEvent)
 * must set it before any read, write or toString.
 */
package unnamed

open class SnapshotMutableLongState : FlagsHolder(), LongValueHolder, PolicyHolder<Long> {
    override fun getLongValue(): Long = firstStateRecord.readMut(this).value
    override fun accept(newValue: Long) {
        val current = firstStateRecord.readCurrent()
        // An equal value is skipped, so no record is made and no write is reported.
        if (current.value != newValue) {
            val record = firstStateRecord
            // The record is made while the lock is held, and notifyWrite runs only after the lock
            // is released.
            val newSnapshot = synchronized(snapshotLock) {
                val snapshot = currentSnapshot()
                record.mutableRecord(this, snapshot, current).value =
                    newValue
                snapshot
            }
            notifyWrite(newSnapshot, this)
        }
    }

    lateinit var firstStateRecord: LongStateRecord

    override fun getState(): ResourceKey<Long> {
        PolicyRegistry.ensureInitialized()
        return EqualityPolicies.structural
    }

    override fun current() = firstStateRecord

    override fun accept(value: RecyclableEvent) {
        firstStateRecord = value as LongStateRecord
    }

    override fun toString() =
        "MutableLongState(value=${firstStateRecord.readCurrent().value})@${hashCode()}"

    override fun resolveConflict(
        previous: RecyclableEvent,
        current: RecyclableEvent,
        applied: RecyclableEvent
    ): RecyclableEvent? {
        // Conflicting writes merge only when both sides hold the same value; for example 5 and 5
        // keep current, while 5 and 6 return null.
        return if ((current as LongStateRecord).value ==
                        (applied as LongStateRecord).value) {
            current
        } else {
            null
        }
    }

    class LongStateRecord(snapshotId: Long, var value: Long) :
        RecyclableEvent(snapshotId) {
        override fun copyFrom(other: RecyclableEvent) {
            value =
                (other as LongStateRecord).value
        }

        /**
         * The new record copies this value and is stamped with the current snapshot's id.
         */
        override fun newInstance() = create(currentSnapshot().id)

        override fun create(snapshotId: Long) = LongStateRecord(snapshotId, value)
    }
}
