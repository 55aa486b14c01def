/*
 * Manages a growable array of collector slots for a shared flow, handing slots out and taking them
 * back under this object's own lock. allocateSlot reuses or creates a free slot, doubling the
 * array when every slot is taken. freeSlot releases a slot and resumes any continuations the slot
 * hands back. A subscriber counter is created only on first read, and both methods update it after
 * the lock is released.
 */
package unnamed

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    var slots: Array<S?>? = null
        private set // guarded by this

    var nCollectors = 0
        private set // guarded by this

    var nextIndex = 0
        private set // guarded by this

    var _subscriptCount: IntCounterState? = null // init on first need
        private set

    val subscriptCount: IntCounterState
        get() = synchronized(this) {
            _subscriptCount
                ?: IntCounterState(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST).also {
                    it.emitCount(nCollectors)
                    _subscriptCount = it
                }
        }

    abstract fun createSlot(): S

    abstract fun createSlotArray(): Array<S?>

    @Suppress("UNCHECKED_CAST")
    fun allocateSlot(): S {
        var subscriptCount: IntCounterState?
        val slot = synchronized(this) {
            val oldSlots = slots
            val curSlots: Array<S?> = if (oldSlots == null) {
                createSlotArray().also { slots = it }
            } else if (nCollectors >= oldSlots.size) {
                // A full array is doubled, e.g. 4 slots and 4 collectors become 8 entries; the new
                // entries start null and are filled by createSlot when the search reaches them.
                oldSlots.copyOf(2 * oldSlots.size).also { slots = it }
            } else {
                oldSlots
            }
            var index = nextIndex
            var slot: S
            // Round-robin search starting at nextIndex and wrapping to 0; it ends only when
            // allocateLocked accepts a slot, and nextIndex is left just past that slot.
            while (true) {
                slot = curSlots[index]
                    ?: createSlot().also { curSlots[index] = it }
                if (++index >= curSlots.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            nextIndex = index
            nCollectors++
            subscriptCount = _subscriptCount // retrieve under lock if initialized
            slot
        }
        // increments subscription count
        subscriptCount?.increment(1)
        return slot
    }

    @Suppress("UNCHECKED_CAST")
    fun freeSlot(slot: S) {
        val subscriptCount: IntCounterState?
        val resumesList: Array<Continuation<Unit>?>
        synchronized(this) {
            nCollectors--
            subscriptCount = _subscriptCount // retrieve under lock if initialized
            // When the last collector leaves, the search start resets so the next allocation
            // begins at slot 0.
            if (nCollectors == 0) nextIndex = 0
            resumesList = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) // trigger resumption
        }
        // Continuations are resumed only after the lock is released.
        for (resume in resumesList) resume?.resumeWith(Result.success(Unit))
        // decrements subscription count
        subscriptCount?.increment(-1)
    }
}
