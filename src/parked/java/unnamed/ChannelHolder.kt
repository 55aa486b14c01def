/*
 * Creates a shared flow and exposes a read-only view of it.
 */
package unnamed

class ChannelHolder {
    @JvmField
    val state = SharedFlowFactory.create(23)
    @JvmField
    val holder = FlowUtils.asReadOnly(state)
}
