/*
 * Invoking passes the context and value to combiner and returns its result; mapper is held as a
 * property.
 */
package unnamed

internal class MappingAdapter(val combiner: (context: RenderContext, number: Any?) -> Any,
                                        val mapper: (number: Any?) -> Any?) : Transformer<Any, Any?> {
    override operator fun invoke(p1: RenderContext, p2: Any?) =
        combiner(p1, p2)
}
