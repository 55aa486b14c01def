/*
 * One object serves four callback interfaces and casts target to a different type in each method.
 * Only accept branches on position. apply waits for a camera capture result under a timeout,
 * subscribe emits the result of a watchface categories task, and schedule forwards packets to a
 * dispatcher.
 */
package unnamed

import java.util.concurrent.TimeUnit

class DispatchingCallback(val target: Any, val position: Int) : ApplyCallback,
    ObservableSource, Consumer2, PacketScheduler.Callback {

    override fun accept(value: Any?) {
        when (this.position) {
            2 -> {
                val state = this.target as SyncState
                // Position 2 replaces the pending source with the absent value and ignores the
                // incoming value.
                state.pending = AbsentValue.INSTANCE as SingleSource<SyncResult>
            }
            else -> {
                (this.target as WatchSyncRequestHandler).invoke(value)
            }
        }
    }

    override fun apply(value: Any?): SurfaceSource {
        val checker = CollectionTabClickHandler()
        val pipeline = this.target as CaptureController.CapturePipeline
        val scheduler = pipeline.scheduler
        val timeoutNanos = CaptureController.CapturePipeline.checkTimeoutNanos
        // The pipeline timeout is held in nanoseconds, so 2_000_000_000 ns becomes 2000 ms before
        // it reaches the timeout resolver.
        val timeoutMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos)
        val listener = CaptureController.ResultWaiter(checker)
        val control = pipeline.cameraControl
        control.addCaptureResultListener(listener)
        val cleanup = ListenerCleanup(0, control, listener)
        val future = listener.future
        // The cleanup is attached to the waiter's future and runs on the camera control's
        // executor.
        future.delegate.addListener(cleanup, control.executor)
        return Callbacks.getFuture(TimeoutResolver(future, scheduler, timeoutMillis))
    }

    override fun subscribe(subscriber: Emitter.EmitterSubscriber) {
        try {
            val list = WatchfaceCategoriesTask(null, null).execute(null) as List<HashMap<String, String>>?
            if (list != null) {
                // Only a non-null list is emitted, and the stream completes either way.
                subscriber.onNext(list)
            }
            subscriber.onComplete()
            return
        } catch (e: Throwable) {
            // Failures are dropped once the subscriber has been disposed.
            if (!subscriber.isDisposed()) {
                subscriber.onError(e)
            }
        }
    }

    override fun schedule(time: Long, buffer: PacketBuffer) {
        val handler = this.target as PacketHandler
        PacketDispatcher.dispatch(time, buffer, handler.sink)
    }
}
