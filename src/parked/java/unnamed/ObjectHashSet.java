/*
 * Open-addressing set that uses linear probing over a power-of-two table, where mask is the table
 * length minus one. A slot is found by multiplying hashCode by a fixed odd constant and folding
 * the high 16 bits into the low ones. add grows the table and shiftAfterRemove repairs probe
 * chains, and both rely on size counting the filled slots exactly.
 */
package unnamed;

public final class ObjectHashSet<T> {
    public T[] table;
    public int threshold;
    public int size;
    public int mask;

    public final void add(DisposableHandle2 handle) {
        T[] table = this.table;
        int mask = this.mask;
        int hash = handle.hashCode() * -1640531527;
        int index = (hash ^ (hash >>> 16)) & mask;
        T entry = table[index];
        probe:
        {
            // Probing stops at the first empty slot or at an equal entry; an equal entry returns
            // with size unchanged.
            if (entry != null) {
                if (entry.equals(handle)) {
                    return;
                }
                do {
                    index = (index + 1) & mask;
                    entry = table[index];
                    if (entry == null) {
                        break probe;
                    }
                } while (!entry.equals(handle));
                return;
            }
        }
        table[index] = (T) handle;
        int newSize = this.size + 1;
        this.size = newSize;
        if (newSize >= this.threshold) {
            T[] oldTable = this.table;
            int length = oldTable.length;
            int newCapacity = length << 1;
            // Capacity doubles and the threshold is set to three quarters of it, so a table of 8
            // becomes 16 with threshold 12 and mask 15.
            this.threshold = (int) (((float) newCapacity) * 0.75f);
            this.mask = newCapacity - 1;
            T[] newTable = (T[]) new Object[newCapacity];
            while (true) {
                int remaining = newSize - 1;
                if (newSize != 0) {
                    do {
                        // Old slots are scanned from the end and exactly newSize entries are
                        // moved, so size must equal the number of filled slots.
                        length--;
                    } while (oldTable[length] == null);
                    T moved = oldTable[length];
                    int movedHash = moved.hashCode() * -1640531527;
                    int newMask = this.mask;
                    int slot = (movedHash ^ (movedHash >>> 16)) & newMask;
                    if (newTable[slot] != null) {
                        do {
                            slot = (slot + 1) & newMask;
                        } while (newTable[slot] != null);
                    }
                    newTable[slot] = moved;
                    newSize = remaining;
                } else {
                    this.table = newTable;
                    return;
                }
            }
        }
    }

    // Closes the gap at the freed slot by moving later entries of the probe chain into it.
    public final void shiftAfterRemove(Object[] entries, int hole, int mask) {
        // hole is the slot being freed; it is overwritten by a moved entry or set to null at the
        // end. An entry moves into the hole only when its home slot is not cyclically within
        // (hole, slot]. For example, with mask 7 and hole 6, an entry at 7 with home 5 moves to 6,
        // and 7 becomes the new hole.
        this.size--;
        int next = hole + 1;
        while (true) {
            int slot = next & mask;
            Object entry = entries[slot];
            if (entry != null) {
                int hash = entry.hashCode() * -1640531527;
                int home = (hash ^ (hash >>> 16)) & mask;
                if (hole <= slot) {
                    if (hole >= home || home > slot) {
                        entries[hole] = entry;
                        hole = slot;
                    }
                } else if (hole >= home && home > slot) {
                    entries[hole] = entry;
                    hole = slot;
                }
                next = slot + 1;
            } else {
                entries[hole] = null;
                return;
            }
        }
    }
}
