/*
 * Holds one shared NodeMap built with 0 and makes fresh ones on demand.
 */
package unnamed

object ObjectPools {
    @JvmField
    val defaultPool: NodeMap<Any?> = NodeMap<Any?>(0)

    @JvmStatic
    fun <V> create(): NodeMap<V> {
        return NodeMap()
    }
}
