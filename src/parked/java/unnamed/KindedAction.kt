/*
 * A one-argument function object whose action is chosen by id. The no-argument constructor gives
 * id 3 with a null argument.
 */
package unnamed

class KindedAction(
    @JvmField var argument: Any?,
    @JvmField val id: Int
) : (Any?) -> Any? {
    constructor() : this(null, 3)

    override fun invoke(p: Any?): Any? {
        when (id) {
            0 -> {
                (this.argument as PreviewResult).cancel()
                return Unit
            }
            // Looks up the index only for its side effects, since the element is discarded and
            // null is returned.
            1 -> {
                (this.argument as List<*>).get((p as Number).toInt())
                return null
            }
            2 -> {
                // Integer division by 1,000,000 drops the remainder, so 2,500,000,000 becomes
                // 2500.
                return (this.argument as ((Long) -> Any?)).invoke((p as Number).toLong() / 1000000L)
            }
            else ->  {
                // Every id other than 0 to 2 lands here, setting a non-null TouchHost's active
                // flag to the Boolean passed in.
                val value = p as Boolean
                (this.argument as TouchHost?)?.let { host: TouchHost ->
                    host.active = value
                }
                return Unit
            }
        }
    }
}
