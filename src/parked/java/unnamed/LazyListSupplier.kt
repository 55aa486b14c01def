/*
 * Looks up the entity the source refers to and loads it with the given params and filter; a
 * missing entity or a null load result gives an empty list.
 */
package unnamed

internal class LazyListSupplier(
    private val source: SourceHolder,
    private val params: QueryParams,
    private val filter: FilterArgs
) : LambdaWithArity(0), () -> Any {

    override fun invoke(): Any {
        val refId = source.holder.refId
        val entity = source.find(refId)
        val result = if (entity != null) {
            source.holder.context.loader.load(entity, params, filter)
        } else {
            null
        }
        return result ?: emptyList<Nothing>()
    }
}
