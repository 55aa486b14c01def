/*
 * Cancelling only sets the owner's emitter to null.
 */
package unnamed

class CancelHandle(@JvmField val owner: SingleEmitterObserver) : Cancellable {

    override fun cancel() {
        owner.emitter = null
    }
}
