/*
 * Suspend lambda that queries purchases for the stored query parameters and turns the reply into a
 * LoadResult. invokeSuspend passes the billing client holder a callback holding a deferred, awaits
 * that deferred, and then reads the PurchasesResult. invoke and create make a fresh instance
 * sharing the holder and parameters for each run.
 */
package unnamed

@DebugMetadata(c = "com.example.facerrel.data.datasources.billing.RemoteBillingDataSourceImpl\$obtainPurchasesForProductType\$4", f = "RemoteBillingDataSourceImpl.kt", l = [147], m = "invokeSuspend")
class ObtainPurchasesContinuation(
    @JvmField val billingClientHolder: BillingClientHolder,
    @JvmField val productQueryParams: ProductQueryParams,
    continuation: Continuation3<*>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun invoke(someInterface: Any?, continuation: Any?): Any? {
        return (create(someInterface as CoroutineScope2, continuation as Continuation3<*>) as ObtainPurchasesContinuation).invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, continuation: Continuation3<*>): Continuation3<Unit> {
        return ObtainPurchasesContinuation(billingClientHolder, productQueryParams, continuation) as Continuation3<Unit>
    }

    override fun invokeSuspend(result: Any): Any? {
        var current: Any? = result
        val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                EnterStrategy.throwOnFailure(current)
                // The label moves to 1 before awaiting, so a resume after suspension goes to state
                // 1 with the awaited value.
                label = 1
                val deferred = UnsignedMathKt.createDeferred()

                val purchaseQueryCallback = PurchaseQueryCallback()
                // The deferred is attached to the callback before the query is issued, and the
                // await below waits on that same deferred.
                purchaseQueryCallback.deferred = deferred
                billingClientHolder.queryPurchases(productQueryParams, purchaseQueryCallback)

                current = deferred.await(this)
                if (current === coroutineSingletons) {
                    return coroutineSingletons
                }
            }
            1 -> EnterStrategy.throwOnFailure(current)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val purchasesResult = current as PurchasesResult
        // Only response code 0 counts as success and yields the purchase list; any other code
        // gives the fixed purchase-query error, which does not carry the code.
        if (purchasesResult.billingResult.responseCode == 0) {
            return LoadResult.SuccessResult(purchasesResult.purchasesList)
        }
        return LoadResult.ErrorResult(BillingErrors.purchaseQuery.error)
    }
}
