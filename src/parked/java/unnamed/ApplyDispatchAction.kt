/*
 * Defers dispatching the request's target through the owner until invoked.
 */
package unnamed

class ApplyDispatchAction(
    val owner: StoreActions,
    val request: TargetProduct
) : () -> Unit {


    override fun invoke() {

        owner.dispatch(request.target)

    }

}
