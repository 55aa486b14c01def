/*
 * A marker item that carries a single URL string.
 */
package unnamed

@LifecycleMarker
data class UrlAnnotation(val url: String) : SelectedItem.Marker
