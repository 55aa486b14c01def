/*
 * Runs one suspend step that passes the node to IndicatorLineNode.a2.
 */
package unnamed

internal class IndicatorLineUpdateJob(
    private val node: IndicatorLineNode,
) {
    suspend fun run() {
        IndicatorLineNode.a2(node)
    }
}
