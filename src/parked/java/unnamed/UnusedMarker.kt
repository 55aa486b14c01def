/*
 * An empty class that carries only the Marker annotation.
 */
package unnamed

@Marker
class UnusedMarker
