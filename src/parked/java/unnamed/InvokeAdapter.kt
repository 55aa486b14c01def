/*
 * Adapts a SelectorFunction to GX0 by passing apply's argument to invoke.
 */
package unnamed

class InvokeAdapter(
    val function: SelectorFunction
) : GX0 {

  override fun apply(p0: Any): Any? = function.invoke(p0)
}
