package unnamed

/**
 * An item that knows its own index and level.
 */
internal interface IndexedItem {
  /**
   * Read-only to callers; implementers may still compute it on each access.
   */
  val index: Int
  val level: Int
}
