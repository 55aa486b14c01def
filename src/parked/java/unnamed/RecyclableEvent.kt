/*
 * Events chain through next. The no-argument constructor stamps the current snapshot id, and
 * obtain stamps a fresh newInstance with the given timestamp.
 */
package unnamed

abstract class RecyclableEvent(var timestamp: Long) {
    var next: RecyclableEvent? = null

    constructor() : this(Snapshots.currentSnapshot().snapshotId())

    abstract fun newInstance(): RecyclableEvent

    abstract fun copyFrom(other: RecyclableEvent)

    open fun obtain(timestamp: Long): RecyclableEvent = newInstance().also {
        it.timestamp = timestamp
    }
}
