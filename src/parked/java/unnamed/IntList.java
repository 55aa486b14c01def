/*
 * Growable int list backed by an array whose first size slots hold the elements; equals, hashCode
 * and toString look only at those slots, never at spare capacity.
 */
package unnamed;

/**
 * A list of primitive integers.
 */
public final class IntList {

    /**
     * Both constructors shown set this to true; when it is false, equals rejects the other list
     * and hashCode falls back to identity.
     */
    public final boolean resizable;
    public int[] elements;
    public int size;

    public IntList() {
        this(16);
    }

    public IntList(int initialCapacity) {
        this.resizable = true;
        this.elements = new int[initialCapacity];
    }

    public final int get(int i) {
        // Only the upper bound is checked against size, so slots past size, though still inside
        // the array, count as out of range.
        if (i >= this.size) {
            throw new IndexOutOfBoundsException(StringBuilders.of(i, "index can't be >= size: ", " >= ").append(this.size).toString());
        }
        return this.elements[i];
    }

    @Override
    public final boolean equals(Object v) {
        if (v == this) {
            return true;
        }
        if (!this.resizable || !(v instanceof IntList)) {
            return false;
        }
        IntList other = (IntList) v;
        if (!other.resizable || this.size != other.size) {
            return false;
        }
        int[] items = this.elements;
        int[] otherItems = other.elements;
        for (int i = 0; i < this.size; i++) {
            if (items[i] != otherItems[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!this.resizable) {
            return super.hashCode();
        }
        int[] items = this.elements;
        int n = this.size;
        int h = 1;
        for (int i = 0; i < n; i++) {
            // Same 31-based fold as List.hashCode: [1, 2] gives 1*31+1 = 32, then 32*31+2 = 994.
            h = (h * 31) + items[i];
        }
        return h;
    }

    @Override
    public final String toString() {
        if (this.size == 0) {
            return "[]";
        }
        int[] items = this.elements;
        CharBuilder builder = new CharBuilder(32);
        builder.appendChar('[');
        // The first element is written before the loop so separators go only between items,
        // turning [1, 2] into "[1, 2]".
        builder.appendInt(items[0]);
        for (int i = 1; i < this.size; i++) {
            builder.appendString(", ");
            builder.appendInt(items[i]);
        }
        builder.appendChar(']');
        return builder.toString();
    }
}
