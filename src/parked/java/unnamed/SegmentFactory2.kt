package unnamed

// Creates the segment that follows the given one in a semaphore's segment queue.
object SegmentFactory2 : Function2<Long, SemaphoreSegment?, SemaphoreSegment?> {
    /**
     * Never returns null, though the signature allows it; each call builds a new segment linked to
     * prev.
     */
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment? {
        return SemaphoreSegment(id, prev, 0)
    }
}
