/*
 * Runnable that picks a task by kind and casts payload and extra to the types that branch expects.
 * Branches clear a deferred registry entry before refreshing a camera session, post an event,
 * deliver a ready value to an observer, hand a bitmap to a processor node, remove an operation
 * from two collections, or emit a surface event.
 */
package unnamed

import android.graphics.Bitmap
import android.view.Surface
import java.util.concurrent.ExecutionException

class TaskRunnable(
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    constructor(host: TaskHost, subject: TaskSubject, signal: SignalHub.Signal) : this(0, subject, signal)

    override fun run() {
        when (kind) {
            0 -> throw NullPointerException()
            1 -> {
                val session = payload as CameraSession
                session.toString()
                val registry = session.attachState.a
                val deferredKey = extra as String
                // A missing key skips the cleanup, but refresh still runs; a present entry is
                // removed only when its e field is false.
                if (registry.containsKey(deferredKey)) {
                    val entry = registry[deferredKey]!!
                    entry.f = false
                    if (!entry.e) {
                        registry.remove(deferredKey)
                    }
                }
                session.refresh()
            }
            2 -> {
                val router = payload as EventRouter
                val onDone = extra as RoutedEvent
                router.target().post(onDone)
            }
            3 -> {
                val source = payload as ReadySource
                val observer = extra as ObservableValue.Observer
                try {
                    // Both ExecutionException and InterruptedException from reading the value are
                    // routed to onError instead of propagating.
                    observer.onNewData(source.holder.value)
                } catch (e: ExecutionException) {
                    observer.onError(e)
                } catch (e: InterruptedException) {
                    observer.onError(e)
                }
            }
            4 -> {
                val processor = (payload as ImagePreviewHost).processor
                // Must run on the main thread; once the processor is released, the bitmap is
                // dropped rather than queued.
                ThreadChecks.checkMainThread()
                if (!processor.released) {
                    val node = processor.node
                    node.executor().execute(BitmapTask(node, extra as Bitmap))
                }
            }
            5 -> {
                val controller = payload as androidx.fragment.app.f
                val operation = extra as androidx.fragment.app.f.b
                controller.b_4.remove(operation)
                controller.c_3.remove(operation)
            }
            else -> {
                // Every kind other than 0 to 5 lands here, so extra must be a Surface.
                val consumer = payload as ResultConsumer
                val event = SurfaceEvent(4, extra as Surface)
                consumer.accept(event)
            }
        }
    }
}
