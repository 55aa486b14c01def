package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/** The shuffle banners' client for their sync turns: runs each off the main thread. */
class ApiClient private constructor() {
    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs [work] in the background and hands its result to [onDone] on the main thread. */
    fun <R> run(work: () -> R, onDone: (R) -> Unit) {
        worker.execute {
            val result = work()
            mainHandler.post { onDone(result) }
        }
    }

    companion object {
        private val instance = ApiClient()

        @JvmStatic
        fun getInstance(): ApiClient = instance
    }
}

/** One finished sync turn: the IDs that it was started with. */
class TaskResult(val params: Array<out String>)

/**
 * Sends a shuffle banner's first face to the watch: a turn of [builder]'s cycling (the banner sets
 * its context and sync request first), then [onResult] with whether the face was sent. The activity
 * that the banner shows in is held weakly.
 */
abstract class SyncCallback(private val builder: CycleBuilder<String>, private val api: ApiClient) {
    private var activity: WeakReference<Activity>? = null

    fun attach(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun getActivity(): Activity? = activity?.get()

    fun startSync(params: Array<String>) {
        api.run({ synchronized(builder) { builder.cycle(params) } }) { sent -> onResult(TaskResult(params), sent) }
    }

    open fun onResult(call: TaskResult, value: Any?) {}
}
