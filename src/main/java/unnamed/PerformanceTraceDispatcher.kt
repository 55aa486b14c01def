/*
 * Maps each Params subtype onto one repository call, Start to start and Stop to stop, and hands
 * over the trace that the subtype wraps.
 */
package unnamed

/** Dispatches [FeaturedPageTrace] lifecycle operations. */
public class PerformanceTraceDispatcher(private val performanceTraceRepository: PerformanceTraceRepository) {
  public sealed class Params(public val trace: FeaturedPageTrace) {
    public class Start(trace: FeaturedPageTrace) : Params(trace)
    public class Stop(trace: FeaturedPageTrace) : Params(trace)
  }

  public fun dispatch(params: Params) {
    // The sealed Params hierarchy keeps this when exhaustive, so adding a subtype requires a
    // branch here.
    when (params) {
      is Params.Start -> performanceTraceRepository.start(params.trace)
      is Params.Stop -> performanceTraceRepository.stop(params.trace)
    }
  }
}
