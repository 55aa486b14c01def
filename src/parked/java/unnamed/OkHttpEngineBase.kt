/*
 * A base client engine that installs its setup block in the client's send pipeline at the engine
 * phase and shuts down at most once.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

abstract class OkHttpEngineBase : ClientEngine {
    @Volatile
    private var closed = 0

    override val coroutineContext: CoroutineContext by LazyFactory.createDefault(EngineContextInitializer(this))

    override fun supportedCapabilities(): Set<EngineCapability<*>> = emptySet()

    override fun install(client: HttpClient) {
        client.sendPipeline.intercept(PipelinePhases.Engine, ClientSetupBlock(client, this, null))
    }

    override fun close() {
        // The atomic switch from 0 to 1 turns every later close into a no-op.
        if (!closedUpdater.compareAndSet(this, 0, 1)) return

        val requestJob = coroutineContext[ParentJob.Key]
        if (requestJob is CompletableJobImpl) {
            // The job is completed first, and the dispatcher is closed only once the job finishes.
            // Any error from closing it is swallowed.
            requestJob.complete()
            requestJob.invokeOnCompletion {
                val dispatcher = (this@OkHttpEngineBase as OkHttpEngineImpl).dispatcherLazy.value
                runCatching {
                    when (dispatcher) {
                        is DispatcherBase -> dispatcher.close()
                        is Closeable -> dispatcher.close()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This updater works on the volatile field by its name, so that field must stay named
         * closed.
         */
        @JvmField
        val closedUpdater: AtomicIntegerFieldUpdater<OkHttpEngineBase> = AtomicIntegerFieldUpdater.newUpdater(
            OkHttpEngineBase::class.java,
            "closed"
        )
    }
}
