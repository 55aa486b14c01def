/*
 * Declares no members; the class just bears the LifecycleMarker annotation.
 */
package unnamed

@LifecycleMarker
class MarkerAnnotation {
}
