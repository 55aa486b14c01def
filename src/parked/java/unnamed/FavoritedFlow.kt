/*
 * Maps each query emission to whether the row lookup produced a value, emitting true for non-null
 * and false otherwise.
 */
package unnamed

private class FavoritedFlow(
  private val source: QueryFlow,
) : Flow2<Boolean> {
  override suspend fun collect(collector: SuspendConsumer<Boolean>) {
    this.source.collect {
      val wristSELikeQ = it as RowBindingAdapter
      val value = wristSELikeQ.flatMap(QueryRunnable(wristSELikeQ)).value
      collector.accept(value != null)
    }
  }
}
