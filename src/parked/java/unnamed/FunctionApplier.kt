/*
 * Adapts a plain function to CompleteListener by forwarding apply to it.
 */
package unnamed

private class FunctionApplier(
  private val function: (ACSage) -> WatchfaceData
) : CompleteListener {

  override fun apply(acsage: ACSage): WatchfaceData = function(acsage)
}
