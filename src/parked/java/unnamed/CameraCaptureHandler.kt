/*
 * Groups three unrelated callbacks that read the same two constructor values as different types.
 * apply treats owner as a camera session and arguments as a list, subscribe treats them as an
 * activity and photo query, and transform treats them as right and left sources. An instance
 * therefore works only for the method whose casts match how it was built, and any other call
 * throws ClassCastException.
 */
package unnamed

import androidx.fragment.app.FragmentActivity

class CameraCaptureHandler(
    val owner: Any,
    val arguments: Any
) : AsyncTransform, ValueMapper, SubscribeSource {
    override fun apply(o: Any?): ListenableResult {
        val session = this.owner as CameraControlSession
        val arguments = this.arguments as ArrayList<*>

        // Both values come from the first list element, so an empty arguments list throws
        // IndexOutOfBoundsException.
        val quality: Int = (arguments[0] as androidx.camera.core.impl.i).b.f(androidx.camera.core.impl.i.j, 100)
        val rotation: Int = (arguments[0] as androidx.camera.core.impl.i).b.f(androidx.camera.core.impl.i.i, 0)

        val engine = (session.state.current as CapturePipeline).engine
        if (engine != null) {
            val processor = engine.processor
            return FutureWrappers.wrap(TaskFutures.submit(CaptureTask(processor, quality, rotation)))
        }

        // A missing engine gives an already failed future instead of a thrown exception.
        return ImmediateFutures.Failed(Exception("Failed to take picture: pipeline is not ready."))
    }

    override fun subscribe(subscriber: ListObservable.Emitter) {
        val context = this.owner as FragmentActivity
        val photoQueryParams = this.arguments as PhotoQueryParams
        try {
            val photos = PhotoLoader(context, photoQueryParams.apiHeader).load(null) as List<*>?
            if (photos != null) {
                subscriber.onNext(photos.toMutableList())
            }
            // Completion is sent even when the loader returns null, and in that case no onNext is
            // emitted.
            subscriber.onComplete()
        } catch (e: Throwable) {
            // An error raised after the subscriber is disposed is dropped.
            if (!subscriber.isDisposed()) {
                subscriber.onError(e)
            }
        }
    }

    override fun transform(o: Any?): Any? {
        val combiner = o as Combiner
        val rightSource = this.owner as RightSource
        val leftSource = this.arguments as LeftSource
        return combiner.combine(leftSource.value(), rightSource.value())
    }
}
