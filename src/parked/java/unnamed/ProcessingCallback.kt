/*
 * Adds a notifyUpdated hook to a UiModifier.Event element.
 */
package unnamed

@DefaultCompatibility
interface ProcessingCallback : UiModifier.Event {
    fun notifyUpdated()
}
