/*
 * Stateless function object that returns a FieldHolder's value wherever a (FieldHolder) -> Any? is
 * expected.
 */
package unnamed

object FieldExtractor : Function1<FieldHolder, Any?> {
    override fun invoke(holder: FieldHolder): Any? {
        return holder.value
    }
}
