/*
 * Keeps a synchronized pool of si allocations of 65536 bytes each, with a target size that limits
 * how many released allocations stay pooled. release returns allocations to the pool and wakes
 * waiting threads. Lowering the target through setTargetBufferSize calls trim, which clears the
 * pooled slots beyond the limit.
 */
package unnamed;

import java.util.Arrays;

public final class BufferPool
{
    public int targetBufferSize;
    public final boolean recycles;
    public final int allocationSize;
    public int allocatedCount;
    public int availableCount;
    public si[] availableAllocations;
    public final si[] singleAllocationArray;
    
    /**
     * Starts with room for 100 pooled allocations; targetBufferSize and allocatedCount start at 0.
     */
    public BufferPool() {
        this.recycles = true;
        this.allocationSize = 65536;
        this.availableCount = 0;
        this.availableAllocations = new si[100];
        this.singleAllocationArray = new si[1];
    }
    
    public final void release(final si[] array) {
        synchronized (this) {
            final int n = this.availableCount + array.length;
            final si[] availableAllocations = this.availableAllocations;
            // The pool grows even when the new count exactly fills it. For example, with length
            // 100, 98 available and 3 released, n is 101 and the new length is max(200, 101) =
            // 200.
            if (n >= availableAllocations.length) {
                this.availableAllocations = Arrays.copyOf(availableAllocations, Math.max(availableAllocations.length * 2, this.availableCount + array.length));
            }
            for (final si allocation : array) {
                final byte[] a = allocation.a;
                // Each allocation's array must be null or exactly allocationSize long.
                gY2.i(a == null || a.length == this.allocationSize);
                this.availableAllocations[this.availableCount++] = allocation;
            }
            this.allocatedCount -= array.length;
            // Wakes every thread waiting on this pool's monitor.
            this.notifyAll();
        }
    }
    
    public final void setTargetBufferSize(final int targetBufferSize) {
        synchronized (this) {
            // The pool is trimmed only when the target shrinks; raising it or keeping it the same
            // keeps every pooled allocation.
            final boolean b = targetBufferSize < this.targetBufferSize;
            this.targetBufferSize = targetBufferSize;
            if (b) {
                this.trim();
            }
        }
    }
    
    // Drops pooled allocations that exceed what the target size still needs.
    public final void trim() {
        synchronized (this) {
            // For example, if Ck3.d returns 3 while 1 allocation is out, max is 2; with 5 pooled,
            // slots 2 to 4 are cleared and the count becomes 2.
            final int max = Math.max(0, Ck3.d(this.targetBufferSize, this.allocationSize) - this.allocatedCount);
            final int availableCount = this.availableCount;
            if (max >= availableCount) {
                return;
            }
            Arrays.fill(this.availableAllocations, max, availableCount, null);
            this.availableCount = max;
        }
    }
}
