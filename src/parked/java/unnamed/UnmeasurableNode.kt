/*
 * Node policy whose measure always throws IllegalStateException, so measuring it always fails.
 */
package unnamed

class UnmeasurableNode(layoutDirection: String) : UiNode.MessagePolicy(layoutDirection) {

    override fun measure(context: MeasureContext, measurables: List<*>, constraints: Long): MeasureOutcome {
        throw IllegalStateException("Undefined measure and it is required")
    }
}
