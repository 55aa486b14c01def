package background

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs a [Job] off the main thread, then hands its result, or what it threw, to the callbacks on
 * the main thread.
 */
class BackgroundTask private constructor(private val job: Job) {

    interface Job {
        fun call(): Any
    }

    abstract class ResultCallback {
        abstract fun onResult(result: Any?)
    }

    abstract class ErrorCallback {
        abstract fun onError(throwable: Throwable)
    }

    /** Starts the job. */
    fun build(onResult: ResultCallback, onError: ErrorCallback) {
        executor.execute {
            val outcome = runCatching { job.call() }
            mainThread.post {
                outcome.fold({ onResult.onResult(it) }, { onError.onError(it) })
            }
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val mainThread = Handler(Looper.getMainLooper())

        @JvmStatic
        fun submit(job: Job): BackgroundTask = BackgroundTask(job)
    }
}
