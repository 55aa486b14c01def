package unnamed

import android.os.AsyncTask
import java.util.concurrent.Executor

/** The executor that the app's background tasks run on. */
object BackgroundExecutor {
    @JvmStatic
    fun get(): Executor = AsyncTask.THREAD_POOL_EXECUTOR
}
