/*
 * Logs each DoubleValue to host via EventLogger2, keyed by WidgetKeys.valueMinKey(fileId).
 */
package unnamed

class StatusFormatter(
    val host: MessageSink,
    val fileId: Int,
) : (DoubleValue) -> Unit {
    override fun invoke(value: DoubleValue) {
        EventLogger2.logValue(
            host,
            value,
            WidgetKeys.valueMinKey(fileId)
        )
    }
}
