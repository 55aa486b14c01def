/*
 * Implements UiInteraction with no members of its own, adding no behavior.
 */
package unnamed

class EmptyImplementation : UiInteraction
