/*
 * Subscribes a callback observer to a FlowSource at construction and keeps it. dispose and
 * isDisposed both delegate to that observer, so disposing ends the subscription.
 */
package unnamed

public class ObservableSubscription : DisposableBase, Disposable5 {
  @JvmField
  public val subscription: CallbackObserver<Any?>

  public constructor(observable: FlowSource) : super() {
    val observer = CallbackObserver<Any?>(
      ForwardingConsumer(SubscriptionCallback(this, 1)),
      ErrorHandler3.errorConsumer,
      ErrorHandler3.completeAction
    )
    observable.subscribe(observer)
    this.subscription = observer
  }

  override fun dispose() {
    DisposableUtils.dispose(subscription)
  }

  override fun isDisposed(): Boolean {
    return subscription.isDisposed()
  }
}
