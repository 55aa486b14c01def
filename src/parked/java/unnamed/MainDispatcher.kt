/*
 * Base for main-thread dispatchers that returns itself for any parallelism limit, hands timeouts
 * to DefaultDelay, and names itself by comparing against the dispatcher from MainDispatcherLoader.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Dispatcher confined to the application's main thread.
 */
public abstract class MainDispatcher : AppDispatcher(), Delay {

    /**
     * Returns the variant of this dispatcher that runs immediately when already on the main thread.
     */
    public abstract fun immediate(): MainDispatcher

    /**
     * Always returns this same dispatcher, whatever parallelism is requested.
     */
    override fun limitedParallelism(parallelism: Int): AppDispatcher {
        CloseableUtils.checkParallelism(1)
        return this
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return DefaultDelay.invokeOnTimeout(timeMillis, block, context)
    }

    /**
     * The loaded main dispatcher prints as Dispatchers.Main and its immediate variant as
     * Dispatchers.Main.immediate; anything else prints as its simple class name plus a hex
     * address.
     */
    override fun toString(): String {
        val main = MainDispatcherLoader.dispatcher
        val name: String?
        if (this === main) {
            name = "Dispatchers.Main"
        } else {
            val immediate = try {
                main.immediate()
            } catch (e: UnsupportedOperationException) {
                null
            }
            name = if (this === immediate) "Dispatchers.Main.immediate" else null
        }
        return name ?: "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"
    }
}
