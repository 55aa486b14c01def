package unnamed

import android.os.SystemClock
import co.touchlab.kermit.Logger

/**
 * Times the featured page's traces (page load, store fetch, price fetches) on this device: start
 * notes the time, stop logs how long the trace ran. A stop without a start logs nothing.
 */
class PerformanceTraceRepository(private val logger: Logger = Logger.withTag("PerformanceTrace")) {
    private val startedAt = HashMap<FeaturedPageTrace, Long>()

    @Synchronized
    fun start(trace: FeaturedPageTrace) {
        startedAt[trace] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    fun stop(trace: FeaturedPageTrace) {
        val start = startedAt.remove(trace) ?: return
        logger.d { "${trace.name}: ${SystemClock.elapsedRealtime() - start} ms" }
    }
}
