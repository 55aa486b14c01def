/*
 * Observer contract for Modifier2 that also exposes a refresh operation.
 */
package unnamed

@SerializerMarker
interface Refreshable : Modifier2.Observer {
    fun refresh()
}
