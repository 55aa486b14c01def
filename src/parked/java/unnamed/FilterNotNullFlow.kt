package unnamed

/**
 * Flow over the holder's flow that emits only its non-null values.
 */
public class FilterNotNullFlow(private val upstream: FlowHolder) : Flow<Any> {
  override suspend fun collect(collector: FlowCollector<Any>) {
    upstream.flow.collect(
        object : FlowCollector<Any?> {
          override suspend fun emit(value: Any?) {
            // Null values are skipped without ending the flow, and non-null values pass through in
            // order.
            value?.let { collector.emit(it) }
          }
        },
    )
  }
}
