/*
 * Keeps up to 256 items in a fixed array, with size as the next free slot; a push once the array
 * is full is ignored rather than growing or throwing.
 */
package unnamed;

public final class BoundedStack<T> {
    public final Object[] items;
    public int size;

    public BoundedStack() {
        this.items = new Object[256];
        this.size = 0;
    }

    public final void push(StackItem item) {
        int i = this.size;
        Object[] objArr = this.items;
        if (i < objArr.length) {
            objArr[i] = item;
            this.size = i + 1;
        }
    }
}
