package unnamed

import android.util.Log

/**
 * Runs one turn of a face cycling ([CycleBuilder.cycle]) on the calling thread (CyclerService's
 * worker); the same task runs again at each alarm.
 */
class CycleTask<P, Progress, Result>(private val builder: CycleBuilder<P>) {

    fun execute(vararg params: P): Boolean = try {
        synchronized(builder) { builder.cycle(params) }
    } catch (e: Exception) {
        Log.w(CycleTask::class.java.simpleName, "Could not cycle to the next face.", e)
        false
    }
}
