package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.parse.ParseUser
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Work done off the main thread whose result is handed back on it ([onPostExecute]). */
abstract class ResultTask<P, Progress, R> {
    abstract fun doInBackground(vararg params: P): R?

    open fun onPostExecute(result: R?) {}
}

/** Fetches the user whose ID is the first parameter; null when the server has none. */
open class UserFetchTask(private val query: FetchUserQuery) : ResultTask<String, Void, ParseUser>() {
    override fun doInBackground(vararg params: String): ParseUser? = try {
        query.execute(params.firstOrNull())
    } catch (e: Exception) {
        Log.w("UserFetchTask", "Could not fetch the user", e)
        null
    }
}

/**
 * Runs a task that its factory builds, once per [execute], off the main thread. [cancel] stops the
 * last run, and a stopped run hands back no result.
 */
class TaskRunner<P, Progress, R>(private val factory: TaskFactory<P, Progress, R>) {
    fun interface TaskFactory<P, Progress, R> {
        fun build(): ResultTask<P, Progress, R>
    }

    private var running: Future<*>? = null

    fun execute(params: Array<P>) {
        val task = factory.build()
        running = worker.submit {
            val result = task.doInBackground(*params)
            if (!Thread.currentThread().isInterrupted) {
                mainHandler.post { task.onPostExecute(result) }
            }
        }
    }

    fun cancel() {
        running?.cancel(true)
    }

    private companion object {
        val worker = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
