/*
 * Keeps bit flags in one int; a mask tests true only when all its bits are set.
 */
package unnamed;

public abstract class BitFlags {
    public int flags;

    public final void addFlag(int i) {
        this.flags = i | this.flags;
    }

    public final boolean hasFlag(int i) {
        return (this.flags & i) == i;
    }
}
