/*
 * The companion shares one MapHolder that wraps an empty map.
 */
package unnamed

interface EmptyMapProvider<T> {

    companion object Holder {

        val emptyMap: MapHolder<out Any> = MapHolder(mapOf())

    }
}
