/*
 * Pairs the functions that convert T to a snapshot source type V and back.
 */
package unnamed

public interface TwoWayConverter<T, V : SnapshotSource> {

    public fun forward(): (T) -> V

    public fun backward(): (V) -> T
}
