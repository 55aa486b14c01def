/*
 * Registers yaw, roll and pitch properties in a namespace scope, backed by sensor state created
 * fresh on every call. Readings from positionXStream pass through AdjustRotation into
 * OrientationUpdater. The updater shares two reading slots, a baseline and a last-update time with
 * the property providers. ClipStateManager updates feed the same baseline. Both subscriptions are
 * added to sensorSource's disposables and start before any property is added.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class SensorRotationNamespace(@JvmField val sensorSource: SensorDataBinder) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val namespaceScope = p1 as NamespaceRegistry.NamespaceScope
        val baseline: AtomicReference<Any?> = AtomicReference<Any?>()
        val firstReading: AtomicReference<Any?> = AtomicReference<Any?>()
        val secondReading: AtomicReference<Any?> = AtomicReference<Any?>()
        // lastUpdate starts at the time of registration, not at zero.
        val lastUpdate: AtomicLong = AtomicLong(System.currentTimeMillis())

        val stream = RxExtensions.map(sensorSource.positionXStream(), AdjustRotation(0))
        val onNext = OrientationConsumer(OrientationUpdater(firstReading, secondReading, baseline, lastUpdate))
        val onError = RxFunctions.onErrorMissing
        val onSubscribe = RequestUnbounded.INSTANCE
        NullChecks.requireNonNull(onSubscribe, "onSubscribe is null")
        val subscriber = CallbackSubscriber(onNext, onError, onSubscribe)
        stream.subscribeSubscriber(subscriber)
        val disposables = sensorSource.disposables
        RxExtensions.addTo(subscriber, disposables)

        val updates = ClipStateManager.shared.updates
        val onUpdate = UpdateConsumer(UnclippedPaintFinder(baseline, 1))
        // Errors from the update stream go to ErrorHandlerHolder.onRxError.
        val onUpdateError = ErrorConsumer(ErrorHandlerHolder::onRxError)
        val observer = CallbackObserver(onUpdate, onUpdateError, RxFunctions.emptyAction)
        updates.subscribeObserver(observer)
        RxExtensions.addTo(observer, disposables)

        namespaceScope.addProperty("yaw", StateChangeListener2(sensorSource, firstReading, secondReading, lastUpdate))
        namespaceScope.addProperty("roll", EventDispatchLambda2(sensorSource, firstReading, secondReading, lastUpdate))
        namespaceScope.addProperty("pitch", TaskResultHandler(sensorSource, firstReading, secondReading, lastUpdate, 1))
    }
}
