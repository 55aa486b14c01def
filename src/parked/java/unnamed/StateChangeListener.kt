/*
 * Declares a Modifier2.Event callback that receives NodeCapabilities through onChange.
 */
package unnamed

interface StateChangeListener : Modifier2.Event {
  fun onChange(capabilities: NodeCapabilities)
}
