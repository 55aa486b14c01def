/*
 * Callback that cancels the owner host's coroutine scope, giving no cancellation cause.
 */
package unnamed

class CancelJobAction(val owner: ComposeViewHost) : Function0<Unit> {

    override fun invoke() {
        CoroutineScopes2.cancel(owner.scope, null)
    }
}
