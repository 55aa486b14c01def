/*
 * Keeps a float in a chain of per-snapshot records. Reads take the record readable in the current
 * snapshot. Writes set a writable record while holding the global lock and then report the write.
 * A merge conflict resolves only when both sides hold the same value.
 */
package unnamed

/**
 * Implementation of [FloatProperty] which participates in the snapshot system. This means that
 * both changing the value and reading it are tracked.
 */
open class SnapshotMutableFloatState : StateObjectBase(), FloatProperty,
    StateHolder5<Float> {
    /**
     * Head record of the chain, set by accept and returned by current; reading floatValue before
     * accept has run throws UninitializedPropertyAccessException.
     */
    lateinit var next: FloatStateRecord

    /**
     * [RecyclableEvent] implementation that keeps a single [Float] value.
     */
    class FloatStateRecord(snapshotId: Long, value: Float) : RecyclableEvent(snapshotId) {
        @JvmField
        var value: Float = value

        override fun assign(value: RecyclableEvent) {
            this.value = (value as FloatStateRecord).value
        }

        /**
         * A new record takes the current snapshot's id and copies this record's value.
         */
        override fun create(): RecyclableEvent = obtain(SnapshotRecords.currentSnapshot().id)

        override fun obtain(snapshotId: Long): RecyclableEvent =
            FloatStateRecord(snapshotId, value)
    }

    override fun getState(): ResourceKey<Float> {
        StateFactory.prepare()
        return PolicyDefaults.DEFAULT
    }

    override var floatValue: Float
        @Suppress("AutoBoxing")
        get() = SnapshotRecords.readable(next, this).value
        set(value) {
            val previous = SnapshotRecords.current(next)
            // Writing an equal value returns without taking the lock or reporting a write; NaN
            // never equals itself, so writing NaN always goes ahead.
            if (previous.value == value) {
                return
            }
            val record = next
            // The record is made writable and updated under the lock; the write is reported only
            // after the lock is released.
            val snapshot = synchronized(SnapshotRecords.lock) {
                val current = SnapshotRecords.currentSnapshot()
                (SnapshotRecords.overwritableRecord(record, this, current, previous) as FloatStateRecord).value = value
                current
            }
            SnapshotRecords.notifyWrite(snapshot, this)
        }

    override fun accept(record: RecyclableEvent) {
        next = record as FloatStateRecord
    }

    override fun current(): RecyclableEvent {
        return next
    }

    override fun resolveConflict(
        previous: RecyclableEvent,
        current: RecyclableEvent,
        applied: RecyclableEvent
    ): RecyclableEvent? {
        // If both sides wrote the same value, for example 1.5 and 1.5, the current record is kept;
        // different values return null and the conflict stays unresolved.
        return if ((current as FloatStateRecord).value == (applied as FloatStateRecord).value) current
        else null
    }

    override fun toString(): String {
        return "MutableFloatState(value=" + SnapshotRecords.current(next).value + ")@" + hashCode()
    }
}
