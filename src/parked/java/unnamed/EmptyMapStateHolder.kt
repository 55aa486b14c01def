/*
 * Holds a wrapped empty map as the state value.
 */
package unnamed

class EmptyMapStateHolder
{
  val state = SharedUtils.wrapValue(emptyMap<Any, Any>())
}
