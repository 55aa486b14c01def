/*
 * Each invoke builds a new flow from the owner's container flow factory, wrapping a FlowProducer
 * of the three stored values.
 */
package unnamed

class CreateFlowLambda(
    private val owner: FlowOwner,
    private val argument: FlowArgument,
    private val handler: FlowHandler
) : () -> Flow<SelfieFeedCacheEntity> {

    override fun invoke(): Flow<SelfieFeedCacheEntity> {
        val flowFactory = owner.parent.container.flowFactory
        return flowFactory.ProducerFlow(FlowProducer(owner, argument, handler))
    }
}
