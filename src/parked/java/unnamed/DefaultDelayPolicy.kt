/*
 * Modifier node with no members of its own, returned by DelayPolicy's default createContext.
 */
package unnamed

class DefaultDelayPolicy : Modifier2.ModifierNode()
