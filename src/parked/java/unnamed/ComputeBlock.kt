/*
 * Defers a lookup: each call resolves the target type against the owner via
 * CreationExtrasViewModelStore.resolve.
 */
package unnamed

class ComputeBlock(
    val owner: CreationExtrasViewModelStore,
    val target: ax1<*>,
) : Function0<Any> {
    override fun invoke(): Any {
        val owner: CreationExtrasViewModelStore = this.owner
        val targetType: ax1<*> = target
        return CreationExtrasViewModelStore.resolve(owner, targetType)
    }
}
