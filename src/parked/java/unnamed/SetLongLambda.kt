/*
 * Converts any Number with toLong (2.9 becomes 2) and passes it to AnimatableImpl.updateAt with
 * the stored owner and index.
 */
package unnamed

class SetLongLambda(
    private val owner: AnimatableImpl,
    private val index: Int
) : Function1<Number, Any?> {
    override fun invoke(p1: Number): Any? = AnimatableImpl.updateAt(owner, index, p1.toLong())
}
