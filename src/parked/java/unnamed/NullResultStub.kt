/*
 * Any construction throws NullPointerException from init; key() returns null.
 */
package unnamed

class NullResultStub : Modifier2.ModifierNode(), KeyedNode {

    init {
        throw NullPointerException()
    }

    override fun key(): Any? {
        return null
    }

    companion object
}
