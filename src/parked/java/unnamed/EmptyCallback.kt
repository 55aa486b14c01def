/*
 * Declares EmptyCallback, an Interaction implementation with no body.
 */
package unnamed

class EmptyCallback : Interaction
