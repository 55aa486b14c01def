package unnamed

import android.content.Context
import android.util.Log
import android.widget.TextView
import com.parse.ParseUser
import com.squareup.picasso.Picasso
import io.facer.kmm.data.datasources.network.CollectionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Looks up the store price of a face row's product: the row shows [text] until the store answers;
 * the price goes to [onSuccessListener], a failed lookup hands [text] to [onFailureListener].
 */
class PriceRequest(private val sku: String?) {
    var text: String = ""
    var onSuccessListener: ((String) -> Unit)? = null
    var onFailureListener: ((String) -> Unit)? = null

    fun load(@Suppress("UNUSED_PARAMETER") context: Context, target: TextView) {
        target.text = text
        val billing = BillingManager.getInstance()
        if (sku.isNullOrEmpty() || !billing.isInitialized()) {
            onFailureListener?.invoke(text)
            return
        }
        // The store query blocks, so it runs off the main thread.
        BACKGROUND.execute {
            val price = billing.getSkuPrice(sku)
            target.post { if (price != null) onSuccessListener?.invoke(price) else onFailureListener?.invoke(text) }
        }
    }

    private companion object {
        val BACKGROUND = Executors.newSingleThreadExecutor()
    }
}

/** The ids of the snackbars that the list rows ask for (ShowSnackbarAction). */
object SnackbarType {
    const val ADDED_TO_COLLECTION = 7302
}

/** A face handed to another screen in an intent: its id and title. */
class WatchfaceExtra(watchface: WatchfaceItem) : Serializable {
    val id: String = watchface.getId()
    val title: String? = watchface.getTitle()
}

/** Adds a face to the signed-in user's collection (watchbox) on the server. */
class WatchfaceTask(@Suppress("UNUSED_PARAMETER") context: Context) {
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun execute(watchface: WatchfaceObject) {
        val token = ParseUser.getCurrentUser()?.sessionToken ?: return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                KoinJavaComponent.get<CollectionApi>(CollectionApi::class.java).addWatchfaceToCollection(watchface.getId(), token)
            } catch (e: Exception) {
                Log.w(WatchfaceTask::class.java.simpleName, "Could not add ${watchface.getId()} to the collection", e)
            }
        }
    }
}

/**
 * A piece of background work, run off the main thread once per [execute]: either the task that
 * its factory builds, or a subclass's own [doInBackground]; a subclass's result goes to its result
 * consumer when that is a [ResultCallback].
 */
open class AsyncLoader<P, Progress, R> {
    private val factory: Factory<P, Progress, R>?
    private val resultConsumer: Any?

    constructor(factory: Factory<P, Progress, R>) {
        this.factory = factory
        this.resultConsumer = null
    }

    constructor(@Suppress("UNUSED_PARAMETER") context: Context, resultConsumer: Any?, @Suppress("UNUSED_PARAMETER") exceptionHandler: Any?) {
        this.factory = null
        this.resultConsumer = resultConsumer
    }

    /** The work itself: by default the factory's task. */
    open fun doInBackground(input: P): R? = factory?.build()?.run(input)

    /** Builds the task for one run; null when it can't run yet. */
    interface Factory<P, Progress, R> {
        fun build(): Task<P, Progress, R>?
    }

    /** One unit of background work. */
    fun interface Task<P, Progress, R> {
        fun run(param: P): R
    }

    private var running: Future<*>? = null

    fun execute(param: P) {
        val executor = Executors.newSingleThreadExecutor()
        running = executor.submit(Runnable {
            val result = doInBackground(param)
            @Suppress("UNCHECKED_CAST")
            (resultConsumer as? ResultCallback<R?>)?.onResult(result)
        })
        executor.shutdown()
    }

    /** Stops the last run if it hasn't finished (a run not yet started never starts). */
    fun cancel(mayInterruptIfRunning: Boolean) {
        running?.cancel(mayInterruptIfRunning)
    }
}

/** Regenerates a face's preview icon: the cached image is dropped, so the next bind loads it anew. */
class PreviewTask(@Suppress("UNUSED_PARAMETER") context: Context) : AsyncLoader.Task<WatchfaceItem?, Void?, Boolean?> {
    override fun run(param: WatchfaceItem?): Boolean {
        val url = param?.getThumbnail()?.url ?: return false
        Picasso.get().invalidate(url)
        return true
    }
}
