/*
 * Models a closed set of purchase actions: start individual purchase, retry, cancel, dismiss.
 */
package unnamed

internal sealed class PurchaseAction {
    data class StartIndividualPurchase(val googlePlayId: String, val entryPoint: String?) : PurchaseAction()
    object Retry : PurchaseAction()
    object Cancel : PurchaseAction()
    object Dismiss : PurchaseAction()
}
