package unnamed

/**
 * Factory to produce a [LinkedHashSet].
 */
object LinkedHashSetFactory : ValueFactory {
  /**
   * Returns a new empty set each call, iterating in insertion order.
   */
  override fun create(): Any {
    return LinkedHashSet<Any?>()
  }
}
