/*
 * Subscribes a caller's block to Rx sources after wrapping them, sending every error to
 * RxErrorHandler.onRxError. requestPermission watches the cached state of one permission, maps it
 * through PermissionMappers.stateMapper, subscribes via subscribeFlowable and returns the MZ that
 * the subscription was added to.
 */
package unnamed

import com.ralvevan.facerrel.lib.permission.Permission
import com.ralvevan.facerrel.lib.permission.PermissionStateCache

fun <T> subscribeFlowable(nf: ApiContainer, flowable: v0<T>, block: Function2<*, *, *>): Disposable4 {
    val blockConsumer = FlowableBlockConsumer(0, block, nf)
    // The returned handle is the caller's only way to cancel this subscription.
    return FlowableWrapper(flowable).subscribe(
        FlowableConsumerAdapter(blockConsumer),
        FlowableErrorConsumer(RxErrorHandler::onRxError)
    )
}

fun <T> subscribeObservable(nf: ApiContainer, observable: ObservableChain2<T>, block: Function2<*, *, *>): CallbackObserver<T> {
    val source: ObservableChain2<T> = ObservableWrapper(observable)
    val blockConsumer = ObservableBlockConsumer(0, block, nf)
    val consumer = ObservableConsumerAdapter(blockConsumer, 0)
    val errorConsumer = ObservableErrorConsumer(0, RxErrorHandler::onRxError)
    val callbackObserver = CallbackObserver<T>(consumer, errorConsumer, RxFunctions.emptyAction)
    // Subscription happens before returning, so the caller receives an observer that is already
    // live and can be disposed.
    source.subscribe(callbackObserver)
    return callbackObserver
}

fun requestPermission(nf: ApiContainer, permission: Permission, function: Function2<*, *, *>): MZ {
    val backpressureStrategy = Ar.LATEST
    val disposable = MZ()

    val observable = PermissionStateCache.instance.observe(permission)
    // When observe gives null, nothing is subscribed and the fresh MZ is returned untouched.
    val kr = if (observable != null) {
        RxExtensions.mapState(observable.toFlowable(backpressureStrategy), PermissionMappers.stateMapper)
    } else {
        null
    }
    if (kr != null) {
        val subscription = subscribeFlowable(nf, FlowableWrapper(kr), function)
        RxExtensions.addTo(subscription, disposable)
    }
    return disposable
}
