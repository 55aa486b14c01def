/*
 * Holds a value as a chain of per-snapshot records, with head at the start of the chain. Reads go
 * through SnapshotKt.readable. Writes choose an overwritable record under SnapshotKt.lock. The
 * policy decides both when a new value counts as unchanged and when concurrent edits merge.
 * current and accept let the snapshot code read and replace head.
 */
package unnamed

open class SnapshotMutableState<T>(value: T, private val policy: ResourceKey<T>) : FlagsHolder(), StateHolder5<T> {

    /**
     * The first record takes the current snapshot's id. Outside the global snapshot, a second
     * record with id 1 and the same value is chained behind it.
     */
    private var head: MutableStateRecord<T> = SnapshotKt.currentSnapshot().let { snapshot ->
        MutableStateRecord(snapshot.id, value).also { record ->
            if (snapshot !is GlobalSnapshot) {
                record.next = MutableStateRecord(1, value)
            }
        }
    }

    override fun current(): RecyclableEvent {
        return this.head;
    }

    override fun accept(value: RecyclableEvent) {
        this.head = value as MutableStateRecord<T>
    }

    /**
     * Merges only when the policy finds the previous and applied values equivalent, keeping
     * previous; otherwise it returns null.
     */
    override fun resolveConflict(current: RecyclableEvent, previous: RecyclableEvent, applied: RecyclableEvent): RecyclableEvent? {
        current as MutableStateRecord<T>
        val previous2 = (previous as MutableStateRecord<T>).value
        val applied2 = (applied as MutableStateRecord<T>).value
        if (policy.equivalent(previous2, applied2)) return previous
        return null
    }

    override var value: T
        get() = SnapshotKt.readable(head, this).value
        set(value) {
            val record = head as RecyclableEvent
            val current = SnapshotKt.currentRecord(record) as MutableStateRecord<T>
            // A value equivalent to the current one under the policy is a no-op: no record is
            // written and no write is notified.
            if (!policy.equivalent(current.value, value)) {
                val first = head
                val second: SetParams
                // Snapshot lookup, record choice and value assignment happen in one locked step,
                // so the chosen record is set before any other writer can pick it.
                synchronized(SnapshotKt.lock) {
                    second = SnapshotKt.currentSnapshot()
                    val third = SnapshotKt.overwritable(
                        first as RecyclableEvent,
                        this,
                        second,
                        current as RecyclableEvent
                    ) as MutableStateRecord<T>
                    third.value = value
                }
                // Notification runs after the lock is released, with the snapshot the write went
                // to.
                SnapshotKt.notifyWrite(second, this)
                return
            }
        }

    override fun getPolicy(): ResourceKey<T> {
        return this.policy;
    }

    override fun toString(): String {
        val record = SnapshotKt.currentRecord(head)
        // Shows the value of the record returned by currentRecord, followed by the identity hash
        // code.
        return "MutableState(value=${(record as MutableStateRecord<T>).value})@${hashCode()}"
    }

    class MutableStateRecord<T>(snapshotId: Long, var value: T) : RecyclableEvent(snapshotId) {
        override fun assign(other: RecyclableEvent) {
            // Copies only the value; the record keeps its own snapshot id.
            this.value = (other as MutableStateRecord<T>).value
        }

        override fun copyFor(snapshotId: Long): RecyclableEvent {
            // The copy is tagged with the current snapshot's id and carries over this record's
            // value.
            return MutableStateRecord(SnapshotKt.currentSnapshot().id, value)
        }

        override fun create(): RecyclableEvent {
            return MutableStateRecord(SnapshotKt.currentSnapshot().id, value)
        }
    }
}
