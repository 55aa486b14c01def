package unnamed

/**
 * Basic implementation of the collection interfaces.
 */
public abstract class AbstractCollectionView<K, V> : Iterable<V> {

  /** Backing storage of the values. */
  public abstract val storage: ItemList<V>

  /**
   * Pairs a key with an index.
   */
  public abstract class Slot<K, V, T : V>(public val key: ItemRecord<out K>, public val index: Int)

  /**
   * Values come out in the backing storage's own order.
   */
  override fun iterator(): Iterator<V> = storage.iterator()

  /**
   * Checks if the map is empty.
   * Returns `true` if the map contains no elements.
   */
  public val isEmpty: Boolean get() = storage.getSize() == 0
}
