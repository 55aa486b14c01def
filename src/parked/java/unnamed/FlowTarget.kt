/*
 * Bridges an image-loading target to a flow by turning load callbacks into Placeholder or Resource
 * states sent through the emission scope. The size is either fixed at construction or resolved in
 * a coroutine launched from init. Size requests that arrive before resolution are queued under
 * this object's lock and flushed once. The request and the latest result are volatile fields, and
 * onResourceReady and onLoadFailed read them to pick a status.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException

class FlowTarget<ResourceT : Any>(
    val scope: EmissionScope<ImageLoadState<ResourceT>>,
    val size: TargetSize
) : ImageTarget<ResourceT>, ImageRequestListener<ResourceT> {

    /**
     * Listeners waiting for an async size; guarded by this object's monitor and emptied when the
     * size resolves.
     */
    val callbacks: ArrayList<SizeReadyListener> = ArrayList<SizeReadyListener>()

    /**
     * Set once, in init for a fixed size or after async resolution; a non-null value lets getSize
     * skip the lock.
     */
    @Volatile
    var readySize: PixelDimensions? = null

    @Volatile
    var request: ImageRequest? = null

    /**
     * Last delivered resource; onLoadFailed reuses its fields for a FAILED state, and start and
     * clear reset it to null.
     */
    @Volatile
    var result: Resource<ResourceT>? = null

    init {
        when (size) {
            is FixedTargetSize -> {
                readySize = size.dimensions
            }

            is AsyncTargetSize -> {
                scope.launch {
                    val PixelSize = size.resolver.resolve()
                    val pending = MutableStateHolder<ArrayList<*>>()
                    // Setting the size and taking the list in one locked block means a concurrent
                    // getSize either sees the size or is in the snapshot.
                    synchronized(this@FlowTarget) {
                        readySize = PixelSize
                        pending.value = ArrayList<SizeReadyListener>(callbacks)
                        callbacks.clear()
                    }
                    // Waiting callbacks are notified outside the lock
                    (pending.value as Iterable<SizeListener>).forEach { cb ->
                        cb.onSizeReady(PixelSize.width, PixelSize.height)
                    }
                }
            }
        }
    }


    override fun onLoadStarted(placeholder: Drawable?) {
        result = null
        scope.trySend(
            Placeholder(LoadStatus.RUNNING, placeholder)
        )
    }

    override fun onResourceReady(
        resource: ResourceT,
        model: Any,
        target: ImageTarget<ResourceT>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Status is SUCCEEDED only when an attached request already reports complete; with no
        // request or an incomplete one it is RUNNING.
        val currentRequest = request
        val newResult = Resource(
            (if (currentRequest != null && currentRequest.isComplete()) LoadStatus.SUCCEEDED else LoadStatus.RUNNING),
            resource,
            isFirstResource,
            dataSource
        )
        result = newResult
        scope.trySend(newResult)
        return true
    }

    override fun onResourceTransition(
        resource: ResourceT,
        transition: ResourceTransition<in ResourceT>?
    ) {
        throw UnsupportedOperationException()
    }


    override fun onLoadFailed(e: GlideException?, target: ImageTarget<ResourceT>) {
        val lastResult: Resource<ResourceT>? = result
        val currentRequest: ImageRequest? = request
        // 初始验证
        if ((lastResult == null) || (currentRequest == null)) return

        // 状态验证
        if ((!currentRequest.isComplete() && !currentRequest.isRunning())) {
            // 生成失败事件
            scope.channel.trySend(
                Resource(
                    LoadStatus.FAILED,
                    lastResult.resource,
                    lastResult.isFirstResource,
                    lastResult.dataSource
                ))
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        result = null
        scope.trySend(
            Placeholder(LoadStatus.CLEARED, placeholder)
        )
    }

    override fun getSize(cb: SizeReadyListener) {
        // Fast path on the volatile field; the re-check under the lock closes the race with async
        // resolution.
        val readySize: PixelDimensions? = this.readySize
        if (readySize != null) {
            cb.onSizeReady(readySize.width, readySize.height)
        } else {
            synchronized(this) {
                val readySize: PixelDimensions? = this.readySize
                if (readySize != null) {
                    cb.onSizeReady(readySize.width, readySize.height)
                } else {
                    // Stays queued until the init coroutine flushes it, unless removeCallback
                    // drops it first.
                    callbacks.add(cb)
                }
            }

        }
    }

    override fun removeCallback(cb: SizeReadyListener) {
        synchronized(this) {
            callbacks.remove(cb)
        }
    }

    override fun onStart() {
    }

    override fun onStop() {
    }


    override fun onDestroy() {
    }

    override fun setRequest(request: ImageRequest?) {
        this.request = request
    }


    override fun getRequest(): ImageRequest? {
        return request
    }

    /**
     * Sends a FAILED placeholder but, unlike start and clear, leaves result as it is.
     */
    override fun showFailure(drawable: Drawable?) {
        val failure = Placeholder(
            LoadStatus.FAILED,
            drawable
        )
        scope.trySend(failure)
    }
}
