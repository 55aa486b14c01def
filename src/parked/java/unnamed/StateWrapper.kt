/*
 * Wraps an EmptyCallback as an InteractionEvent without adding behavior.
 */
package unnamed

public class StateWrapper(public val delegate: EmptyCallback) : InteractionEvent
