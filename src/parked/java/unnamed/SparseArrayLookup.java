/*
 * Finds the value whose key is the largest key not above the one asked for, starting from the
 * previous lookup's position so that nearby keys take few steps.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseArrayLookup<V> {
    public final KeyProvider keyProvider;
    public final SparseArray<V> entries = new SparseArray<>();
    public int cursor = -1;

    public SparseArrayLookup(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    /**
     * Needs at least one entry. With keys 0, 10, 20, cursor 2 and key 15, the cursor steps back to
     * 1, does not advance since 15 < 20, and the value at key 10 is returned; a key below every
     * stored key returns the first value.
     */
    public final V findFloorValue(int key) {
        if (this.cursor == -1) {
            this.cursor = 0;
        }
        SparseArray<V> sparseArray;
        while (true) {
            int i = this.cursor;
            sparseArray = this.entries;
            if (i <= 0 || key >= sparseArray.keyAt(i)) {
                break;
            }
            this.cursor--;
        }
        while (this.cursor < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.cursor + 1)) {
            this.cursor++;
        }
        return sparseArray.valueAt(this.cursor);
    }
}
