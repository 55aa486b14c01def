/*
 * Analytics event named watch_detected. Its properties hold the comma-joined node ids, the
 * comma-joined node names and the detection method's string form. An empty list gives an empty
 * string.
 */
package unnamed

class WatchDetectedEvent(
    nodeIds: ArrayList<*>,
    nodeNames: ArrayList<*>,
    detectionMethod: DetectionMethod,
) : Event2 {
    private val values: Map<String, String> =
        mapOf(
            "node_ids" to nodeIds.joinToString(","),
            "node_names" to nodeNames.joinToString(","),
            "detection_method" to detectionMethod.toString(),
        )

    override fun properties(): Map<String, String> = values

    override fun name(): String = "watch_detected"
}
