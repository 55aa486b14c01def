/*
 * Each call returns a new accessor over the same source.
 */
package unnamed

internal class ObjectFactory(
    private val source: ReflectiveProperty<Any?>
) : Function0<Any?> {
    override fun invoke(): Any? = ReflectiveProperty.Accessor(source)
}
