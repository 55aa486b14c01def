/*
 * Forwards the start and stop of a featured-page trace to the performance data source, keyed by
 * trace name; start passes null as its second argument.
 */
package unnamed

class PerformanceTraceListener(
    val performanceTraceDataSource: PerformanceTraceDataSource
) : TraceRecorder {
    override fun startTrace(trace: FeaturedPageTrace) {
        this.performanceTraceDataSource.startTrace(trace.traceName, null)
    }

    override fun stopTrace(trace: FeaturedPageTrace) {
        this.performanceTraceDataSource.stopTrace(trace.traceName)
    }
}
