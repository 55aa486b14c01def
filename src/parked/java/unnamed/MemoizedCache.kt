package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Keeps one serializer per class, calling compute only on the first request for that class.
 */
class MemoizedCache<T>(val compute: (KClass<*>) -> KSerializer<T>) : y63<T> {

    val cache = xP<LD<T>>()

    override fun a(key: KClass<Any>): KSerializer<T>? {
        val slot = cache.get(key.java)
        // Compute and store the entry only on the first lookup for this class
        return ((slot.a.get()
            ?: slot.a {
                LD(
                    compute(key)
                )
            }) as LD<T>
                ).a
    }
}
