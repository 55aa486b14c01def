/*
 * Provides a Marker implementation with no members of its own.
 */
package unnamed

class EmptyMarker : Marker
