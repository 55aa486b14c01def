/*
 * Resumption frame for getPurchasedStoreIds. invokeSuspend stores the resumed result and sets the
 * sign bit of label while keeping its lower bits. It then calls getPurchasedStoreIds again with
 * null and this frame, which carries that state.
 */
package unnamed

@CoroutineDebugInfo(
    c = "com.ralvevan.facerrel.data.datasources.billing.RemoteBillingDataSourceImpl",
    f = "RemoteBillingDataSourceImpl.kt",
    l = [169, 170],
    m = "getPurchasedStoreIds"
)
class PurchasedStoreIdsContinuation(
    @JvmField val TimeUnit: RemoteBillingDataSourceImpl,
    completion: CoroutineFrame?
) : CoroutineFrame(completion) {
    @JvmField
    var savedSource: RemoteBillingDataSourceImpl? = null
    @JvmField
    var storeIds: List<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return TimeUnit.getPurchasedStoreIds(null, this)
    }
}
