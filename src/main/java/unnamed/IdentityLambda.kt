/*
 * Single shared function object that returns its argument unchanged.
 */
package unnamed

object IdentityLambda : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = p1
}
