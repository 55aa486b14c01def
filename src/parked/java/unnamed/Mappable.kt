/*
 * Declares one generic method that turns a property mapping into an interpolator.
 */
package unnamed

interface Mappable<T : Any> {
    fun <V : AnimationVector> map(context: PropertyMapping<T, V>): Interpolator2<V>
}
