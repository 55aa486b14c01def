/*
 * Holds the suspended state of a startPurchase call and resumes it. On resume it stores the
 * incoming value, sets the sign bit of the state, and calls startPurchase again with itself as the
 * continuation.
 */
package unnamed

import android.app.Activity

@Jc0(c = "com.example.watchapp.data.datasources.billing.BillingClientDelegate", f = "BillingClientDelegate.kt", l = [61], m = "startPurchase")
internal class StartPurchaseContinuation(billingClientDelegate: BillingClientDelegate, completion: p50?) :
    p50(completion) {
    var delegate: BillingClientDelegate? = null
    var activity: Activity? = null
    var productId: String? = null
    var details: PurchaseDetails? = null
    var result: Any? = null
    var state: Int = 0
    val billing = billingClientDelegate

    final override fun invokeSuspend(`$result`: Any): Any? {
        this.result = `$result`
        this.state = this.state or Int.MIN_VALUE

        return billing.startPurchase(null, null, null, this)
    }
}
