/*
 * Modifier node whose key value is the single shared TOKEN, so every instance reports the same
 * key.
 */
package unnamed

class MarkerNode(
    var enabled: Boolean,
) : UiModifier.Node(), KeyedNode {
    class TokenMarker

    /**
     * Key shared by every instance.
     */
    val marker: TokenMarker = TOKEN

    override val value: Any
        get() = marker

    companion object {
        val TOKEN = TokenMarker()
    }
}
