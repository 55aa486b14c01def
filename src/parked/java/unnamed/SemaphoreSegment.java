/*
 * A Segment subclass that keeps its slots in an atomic array of SEGMENT_SIZE entries. Cancelling a
 * slot writes the CANCELLED marker into that slot and then reports the slot as cleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreSegment extends Segment<SemaphoreSegment> {

    public final AtomicReferenceArray acquirers = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
    }

    @Override
    public final int getSlotCount() {
        // Matches the length of acquirers, so slot indexes up to this count minus one stay within
        // the array.
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancelled(int i, @NotNull CoroutineContext coroutineContext) {
        this.acquirers.set(i, SemaphoreConstants.CANCELLED);
        onSlotCleaned();
    }

    @Override
    @NotNull
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
