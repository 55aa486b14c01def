/*
 * Evaluates key with argument for the entry the owner finds under its context's parent, and yields
 * an empty list when no entry is found or the evaluation returns null.
 */
package unnamed

class EvaluateListFunction(
    val owner: EvaluateOwner,
    val key: KeyModel.Key,
    val argument: Scope
) : () -> List<*> {

    override fun invoke(): List<*> {
        val current = owner
        val entry = current.findEntry(current.context.parent)
        val list = if (entry == null) {
            null
        } else {
            current.context.source.cache.evaluate(entry, key, argument)
        }
        return list ?: emptyList<Any?>()
    }

}
