/*
 * Starts a performance trace named after the operation on attach and stops that same trace on
 * detach.
 */
package unnamed

class PerformanceTraceReporter(val performanceTraceDataSource: PerformanceTraceDataSource) :
    Observer3 {
    override fun onAttach(trace: FeaturedPageOperation) {
        performanceTraceDataSource.startTrace(trace.traceName, null)
    }

    override fun onDetach(trace: FeaturedPageOperation) {
        performanceTraceDataSource.stopTrace(trace.traceName)
    }
}
