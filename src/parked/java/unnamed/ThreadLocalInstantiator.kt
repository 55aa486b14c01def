/*
 * Pairs the instantiator with a per-thread expression context slot.
 */
package unnamed

open class ThreadLocalInstantiator(val instantiator: ScriptInstantiator) : ScriptEnvironment.ScriptFactory {
  val threadLocalState: ThreadLocal<ExpressionContext> = ThreadLocal<ExpressionContext>()
}
