package unnamed

class ComputedCache<T : Any>(
    val compute: (ClassRef<*>) -> ValueSerializer<T>
) : FlowSource<T> {

    val cache = ClassKeyedCache<SerializerHolder<T>>()

    override fun resolve(key: ClassRef<Any>): ValueSerializer<T> {
        // Keys come from cacheKey(), so classes with the same cache key share one serializer.
        val ref = cache[key.cacheKey()]
        // Reuse the holder while its reference is still alive, otherwise compute it again.
        val cached = ref.reference.get()
        return (cached ?: ref.getOrSet {
            SerializerHolder(compute(key))
        }).serializer
    }
}
