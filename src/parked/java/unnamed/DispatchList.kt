/*
 * Keeps DispatchItems in an array holder. dispatch passes each stored item, with a DispatchAction
 * for the rectangle, to Utils.run.
 */
package unnamed

internal class DispatchList : CoroutineSink {
    val items = ObjectArrayHolder(arrayOfNulls<DispatchItem>(16))

    override suspend fun dispatch(rect: FloatRect) {
        val content = this.items.content
        val size = this.items.size
        for (i in 0 until size) {
            val item = content[i] as DispatchItem
            Utils.run(item, DispatchAction(rect, 3))
        }
    }
}
