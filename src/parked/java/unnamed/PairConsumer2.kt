package unnamed

/**
 * Passes the bound [firstItem] together with each received item to [consumer].
 */
private class PairConsumer2(
  val consumer: WatchStyleSettings,
  val firstItem: Member
) : (Member) -> Unit {
  /**
   * firstItem is always passed first, and the received item second.
   */
  override fun invoke(item: Member) {
    consumer.onOverrideBound(firstItem, item)
  }
}
