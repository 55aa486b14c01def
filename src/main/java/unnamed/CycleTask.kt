package unnamed

import android.util.Log
import java.util.concurrent.Executors

/**
 * Runs turns of a face cycling ([CycleBuilder.cycle]) off the calling thread, one after the other
 * (the alarm's service and a push both start them); the same task runs again at each alarm.
 */
class CycleTask<P, Progress, Result>(private val builder: CycleBuilder<P>) {

    fun execute(vararg params: P) {
        worker.execute {
            try {
                synchronized(builder) { builder.cycle(params) }
            } catch (e: Exception) {
                Log.w(CycleTask::class.java.simpleName, "Could not cycle to the next face.", e)
            }
        }
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor()
    }
}
