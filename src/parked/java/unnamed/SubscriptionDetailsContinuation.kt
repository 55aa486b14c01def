/*
 * Coroutine body that asks the view model's billing manager for one product's details under the
 * "subs" type and returns that result directly. create copies viewModel and productId into a new
 * instance for each start, and invoke starts that instance with Unit.
 */
package unnamed

import kotlin.Unit

// Suspend block of GoPremiumViewModel.fetchSubscriptionDetails; looks up the product as a subscription.
@Suppress("UNCHECKED_CAST")
class SubscriptionDetailsContinuation(
    val viewModel: GoPremiumViewModel,
    val productId: String,
    o: Continuation<in SubscriptionDetailsContinuation>?
) : SuspendLambda(2, o as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun create(o: Any?, o1: Continuation<*>): Continuation<Unit> =
        SubscriptionDetailsContinuation(viewModel, productId, o1 as Continuation<in SubscriptionDetailsContinuation>) as Continuation<Unit>

    override fun invoke(o: CoroutineScope, o1: Continuation<Unit>): Any? =
        (create(o, o1) as SubscriptionDetailsContinuation).invokeSuspend(kotlin.Unit)

    override fun invokeSuspend(o: Any?): Any? {
        CoroutineSingletons.COROUTINE_SUSPENDED
        // A failed incoming result is rethrown before the lookup runs.
        ResultKt.throwOnFailure(o)
        return viewModel.billingManager.getProductDetails(productId, "subs")
    }
}
