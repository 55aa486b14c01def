/*
 * Holds two untyped values whose meaning depends on the method called. accept treats them as an
 * event dispatcher and load data, and subscribe treats them as an activity and a list loader.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.source.MediaSourceEventListener

public class ListLoadingSubscription(
    val first: Any?,
    val second: Any?,
) : EventConsumer, SubscribeAction {
    override fun accept(value: Any?) {
        val listener = value as MediaSourceEventListener
        val dispatcher = first as MediaSourceEventListener.EventDispatcher
        val windowIndex = dispatcher.windowIndex
        val loadData = second as n02
        listener.m(windowIndex, dispatcher.mediaPeriodId, loadData)
    }

    override fun subscribe(subscriber: EmitterSource.Emitter) {
        val activity = first as FragmentActivity
        val loader = second as ListLoader
        try {
            // Loading runs synchronously on the calling thread; a null result emits nothing but
            // still completes.
            val file = PlatformCollectionsLoader(activity, loader.filter).load(null) as List<*>?
            if (file != null) {
                subscriber.onNext(file.toMutableList())
            }
            subscriber.onComplete()
        } catch (e: Throwable) {
            // Errors from load, onNext or onComplete arrive here and are dropped once the
            // subscriber is disposed.
            if (!subscriber.isDisposed) {
                subscriber.onError(e)
            }
        }
    }

}
