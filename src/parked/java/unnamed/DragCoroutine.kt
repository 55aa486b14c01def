/*
 * Wraps each received consumer with node in a DragCallback and passes it to onDrag.
 */
package unnamed

class DragCoroutine
(
    val onDrag: DragLogic.Drag.Block,
    val node: DragNode
) : suspend (FloatConsumer) -> Unit
{

    override suspend fun invoke(floatconsumer: FloatConsumer)
    {
        val xr = DragCallback(0, floatconsumer, node)
        onDrag.invoke(xr)
    }
}
