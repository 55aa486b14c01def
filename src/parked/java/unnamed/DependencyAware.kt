/*
 * A Serializer that reports its upstream and downstream serializers.
 */
package unnamed

interface DependencyAware<T>: Serializer<T> {
    fun getUpstream(): Array<Serializer<*>>
    fun getDownstream(): Array<Serializer<*>>
}
