/*
 * A sequence that also yields another sequence for a given index.
 */
package unnamed

public interface SequenceWindow<T> : Sequence<T> {
    public fun windowAt(index: Int): Sequence<T>
}
