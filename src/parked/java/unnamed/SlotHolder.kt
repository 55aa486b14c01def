/*
 * Holds a composer scope together with a mutable column index and current value.
 */
package unnamed

class SlotHolder(val activityFlow: ComposerScope, var columnIndex: Int, var currentValue: Any?)
