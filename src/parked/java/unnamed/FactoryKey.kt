/*
 * Wraps an animation spec with a repeat mode and a Long key. map converts the wrapped spec and
 * passes it to RepeatingVectorSpec with both values. Equality and hashing use all three fields, so
 * equal wrappers hash alike.
 */
package unnamed

class FactoryKey<T>(
    val delegate: QueryTransformer<T>,
    val mode: RepeatBehavior,
    val key: Long,
) : Animatable<T> {
    override fun <V : AnimationVector> map(eh: PropertyMapping<T, V>): Interpolator2<V> {
        return RepeatingVectorSpec(delegate.map(eh), mode, key)
    }

    override fun equals(other: Any?): Boolean {
        return other is FactoryKey<*> &&
                other.delegate == delegate &&
                other.mode == mode &&
                other.key == key
    }

    override fun hashCode(): Int {
        var result = delegate.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }
}
